/*
 * ActivityItem that adds a list of temples; no code in this class fills that list.
 */
package com.valnelio.Models.HttpModels;

import com.valnelio.Models.Temple;

import java.util.List;

public class TempleListItem
  extends ActivityItem
{
  private List<Temple> temples;
  
  public final List<Temple> getTemples()
  {
    return this.temples;
  }
}
