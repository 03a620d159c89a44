/*
 * Four public string fields with no logic; no code here reads them.
 */
package com.eltadex.templestamilnadu.model;

public class Stories
{
    public String StoryTitle;
    public String Story;
    public String ImageUrl;
    public String _id;
}
