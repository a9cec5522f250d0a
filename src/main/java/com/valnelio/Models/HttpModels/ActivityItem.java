/*
 * Read-only holder of a label, a timestamp and a user; nothing in this class assigns them, and
 * subclasses can see only the label and the timestamp.
 */
package com.valnelio.Models.HttpModels;

import com.valnelio.Models.User;

public class ActivityItem
{
  protected String label;
  protected long timestamp;
  private User user;
  
  public final User getUser()
  {
    return this.user;
  }
  
  public final long getTimestamp()
  {
    return this.timestamp;
  }
  
  public final String getLabel()
  {
    return this.label;
  }
}
