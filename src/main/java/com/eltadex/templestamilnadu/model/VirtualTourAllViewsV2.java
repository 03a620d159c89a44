/*
 * Smaller view entry that holds only a URL, a title and an image.
 */
package com.eltadex.templestamilnadu.model;

public class VirtualTourAllViewsV2
{
   public String view_url;
   public String title;
   public String image;
}
