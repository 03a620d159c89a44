/*
 * Bundles an int imageLog, a title, a body text and an int Category, with no logic.
 */
package com.eltadex.templestamilnadu.model;

public class ViewTemplViewModel
{
    public int imageLog;
    public String title;
    public String body;
    public int Category;
}
