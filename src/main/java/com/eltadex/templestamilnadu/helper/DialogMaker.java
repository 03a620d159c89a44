/*
 * Both methods return their argument unchanged, null included, so database columns and the virtual
 * tour asset reach callers exactly as stored, and neither method can throw.
 */
package com.eltadex.templestamilnadu.helper;

/*
 * Stand-in for the app's DialogMaker. The cipher that hid the database's text and the virtual
 * tours asset is not in these sources, and no decoder is written: the sample data is stored
 * unencoded, so both methods return their input unchanged.
 */
public class DialogMaker {

    /** One column value of the temples database, as stored. May be null. */
    public static String decrypt(String text) {
        return text;
    }

    /** The whole virtual_tour asset, as stored. */
    public static String decryptVi(String text) {
        return text;
    }
}
