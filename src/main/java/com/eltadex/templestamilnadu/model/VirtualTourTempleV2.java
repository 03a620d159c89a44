/*
 * Pairs an id, title and image with a list of VirtualTourAllViewsV2 inner areas.
 */
package com.eltadex.templestamilnadu.model;

import java.util.List;

public class VirtualTourTempleV2
{
    public int id;
    public String title;
    public String image;
    public List<VirtualTourAllViewsV2> inner_areas;
}
