/*
 * One virtual tour view: a URL, English and Tamil names, an audio value for each language, and an
 * image.
 */
package com.eltadex.templestamilnadu.model;

public class VirtualTourAllViews
{
   public String view_url;
   public String view_name;
   public String view_tamil_name;
   public String english_audio;
   public String tamil_audio;
   public String image_url;
}
