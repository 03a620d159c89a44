/*
 * Enum with two temple listing kinds, godtemple and nearesttemple.
 */
package com.eltadex.templestamilnadu.helper;

public enum TempleType {
    godtemple, nearesttemple
}
