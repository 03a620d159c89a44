/*
 * Ten constants. The database match lower-cases name(), so Privatetemples matches privatetemples,
 * and renaming a constant changes what it matches.
 */
package com.eltadex.templestamilnadu.helper;

/**
 * The gods by English name, in the same order as GodsTamil. The name is the text shown and,
 * lower-cased, the GodName value of the temples database.
 */
public enum GodsEnglish {
    Amman,
    Anjaneyar,
    Navakragam,
    Aiyapan,
    Sivan,
    Murugan,
    Vinayagar,
    Vishnu,
    Other,
    Privatetemples
}
