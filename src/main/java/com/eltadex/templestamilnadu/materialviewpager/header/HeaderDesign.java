/*
 * An immutable pair that can only be made through the static factory, since the constructor is
 * private. Pass a colour resource id such as an R.color entry, not a colour value, because
 * MaterialViewPager resolves it with ContextCompat.getColor.
 */
package com.eltadex.templestamilnadu.materialviewpager.header;

import androidx.annotation.ColorRes;

/**
 * The look of the MaterialViewPager header for one page: a colour resource and an image URL,
 * which may be null or empty.
 */
public class HeaderDesign {

    private final int colorRes;
    private final String imageUrl;

    private HeaderDesign(int colorRes, String imageUrl) {
        this.colorRes = colorRes;
        this.imageUrl = imageUrl;
    }

    public static HeaderDesign fromColorResAndUrl(@ColorRes int colorRes, String imageUrl) {
        return new HeaderDesign(colorRes, imageUrl);
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
