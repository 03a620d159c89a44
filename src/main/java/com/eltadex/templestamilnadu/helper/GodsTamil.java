/*
 * Ten constants whose names are Tamil text; keep their count and order matching GodsEnglish when
 * changing either enum.
 */
package com.eltadex.templestamilnadu.helper;

/**
 * The gods by Tamil name, in the same order as GodsEnglish. The name is the text shown.
 */
public enum GodsTamil {
    அம்மன்,
    ஆஞ்சநேயர்,
    நவக்கிரகம்,
    ஐயப்பன்,
    சிவன்,
    முருகன்,
    விநாயகர்,
    விஷ்ணு,
    பிறகோயில்கள்,
    தனியார்கோயில்கள்
}
