/*
 * Plain holder for one list entry: an int image, a name and a selected flag.
 */
package com.eltadex.common;

public class DrawerList {
    public int image;
    public String name;
    public boolean isSelected;
    public DrawerList(int image,String name,boolean isSelected) {
        this.image = image;
        this.name = name;
        this.isSelected = isSelected;
    }
}
