/*
 * Holds one list row: drawable id, Tamil title, English title.
 */
package com.eltadex.templestamilnadu.alltemples;

public class AllTempleViewModel {
    public int image;
    public String tamilTitle;
    public String englishtitle;

    public AllTempleViewModel() {

    }
}
