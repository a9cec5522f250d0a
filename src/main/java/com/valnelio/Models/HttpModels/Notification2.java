/*
 * Gson-mapped notification that ties a type and text to a temple, a post, a user and a comment id,
 * together with a creation time, a following flag, a merged flag and an action url. The dismissed
 * and expanded fields carry no annotations. Gson skips them when it is built to require Expose,
 * and otherwise maps them by their field names. Both start false.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;

public class Notification2 {

  @SerializedName("type")
  @Expose
  public String type;
  @SerializedName("temple")
  @Expose
  public Temple temple;
  @SerializedName("post")
  @Expose
  public Post post;
  @SerializedName("user")
  @Expose
  public User user;
  @SerializedName("comment")
  @Expose
  public long comment;
  @SerializedName("text")
  @Expose
  public String text;
  @SerializedName("createdAt")
  @Expose
  public long createdAt;
  @SerializedName("following")
  @Expose
  public boolean following;
  @SerializedName("merged")
  @Expose
  public boolean merged = false;
  @SerializedName("actionUrl")
  @Expose
  public String actionUrl;
  public boolean dismissed = false;
  public boolean expanded = false;
}
