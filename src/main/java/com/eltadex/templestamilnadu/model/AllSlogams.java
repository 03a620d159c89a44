/*
 * Plain data holder for one slogam group. SlogamAdapter shows its title and passes list_of_slogams
 * on to the child screen.
 */
package com.eltadex.templestamilnadu.model;

import java.util.List;

public class AllSlogams
{
   public String title;
   public String _id;
   public List<Slogams> list_of_slogams;
}
