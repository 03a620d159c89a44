/*
 * A tour temple with English and Tamil names, district, image and id. It owns its list of
 * VirtualTourAllViews entries.
 */
package com.eltadex.templestamilnadu.model;

import java.util.List;

public class VirtualTourTemple
{
    public String god_name;
    public String name;
    public String tamil_name;
    public String image_url;
    public String district;
    public int id;
    public List<VirtualTourAllViews> views;
}
