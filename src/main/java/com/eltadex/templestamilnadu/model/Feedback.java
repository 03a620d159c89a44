/*
 * Holds one public message string and has no logic.
 */
package com.eltadex.templestamilnadu.model;

public class Feedback
{
    public String message;
}
