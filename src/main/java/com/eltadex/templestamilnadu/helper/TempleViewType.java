/*
 * Enum with two temple view kinds, District and God.
 */
package com.eltadex.templestamilnadu.helper;

public enum TempleViewType {
    District, God
}
