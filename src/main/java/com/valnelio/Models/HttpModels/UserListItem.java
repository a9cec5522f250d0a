/*
 * ActivityItem extended with a list of users, exposed through a getter.
 */
package com.valnelio.Models.HttpModels;

import com.valnelio.Models.User;

import java.util.List;

public class UserListItem
  extends ActivityItem
{
  private List<User> users;
  
  public final List<User> getUsers()
  {
    return this.users;
  }
}
