/*
 * One slogam entry. The adapters use slogan_title as the title, sloganvalue as the body and
 * image_url as the picture.
 */
package com.eltadex.templestamilnadu.model;

public class Slogams
{
    public String sloganvalue;
    public String _id;
    public String image_url;
    public String slogan_title;
}
