/*
 * Request body that Gson serializes to JSON, holding the user and temple ids, type, text, title,
 * attachments, tags, coordinates, a post id, a postType and an admin-posting flag. Only the first
 * constructor sets postId, only the second and third set postingAsTempleAdmin, and only the third
 * sets postType. Any field a constructor skips keeps its Java default of 0, null or false. By
 * default Gson drops null fields but still writes 0 and false.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PostRequest
{
  @SerializedName(value = "temple") private long templeId;
  @SerializedName(value = "text") private String text;
  @SerializedName(value = "user") private long userId;
  @SerializedName(value = "type") private String type;
  @SerializedName(value = "title") private String title;
  @SerializedName(value = "attachments") private ArrayList<Attachment> attachments;
  @SerializedName(value = "tags") private ArrayList<String> tags;
  /**
   * Coordinates are strings, so they serialize quoted, for example "12.5" rather than 12.5.
   */
  @SerializedName(value = "latitude") private String latitude;
  @SerializedName(value = "longitude") private String longitude;
  @SerializedName(value = "post") private long postId;

  @SerializedName(value = "postType") private String postType;


  @SerializedName(value = "postingAsTempleAdmin") private boolean postingAsTempleAdmin;


  /**
   * Takes postId first and then userId; both are long, so swapping them at a call site compiles
   * without error. postType stays null and postingAsTempleAdmin stays false.
   */
  public PostRequest(long postId, long userId, String type, long templeId, String text, ArrayList<Attachment> attachments, String title, ArrayList<String> tags, String latitude, String longitude)
  {
    this.userId = userId;
    this.postId = postId;
    this.type = type;
    this.templeId = templeId;
    this.text = text;
    this.attachments = attachments;
    this.title = title;
    this.tags = tags;
    this.latitude = latitude;
    this.longitude = longitude;
  }


  /**
   * postId stays 0, and Gson still writes it as "post": 0, because by default only null fields are
   * dropped.
   */
  public PostRequest(long userId, String type, long templeId, String text, ArrayList<Attachment> attachments, String title, ArrayList<String> tags, String latitude, String longitude, boolean postAsTempleAdmin)
  {
    this.userId = userId;
    this.type = type;
    this.templeId = templeId;
    this.text = text;
    this.attachments = attachments;
    this.title = title;
    this.tags = tags;
    this.latitude = latitude;
    this.longitude = longitude;
    this.postingAsTempleAdmin = postAsTempleAdmin;
  }


  /**
   * Same as the previous constructor plus postType; passing a null postType produces JSON
   * identical to it.
   */
  public PostRequest(long userId, String type, long templeId, String text, ArrayList<Attachment> attachments, String title, ArrayList<String> tags, String latitude, String longitude, String postType, boolean postAsTempleAdmin)
  {

    this.userId = userId;
    this.type = type;
    this.templeId = templeId;
    this.text = text;
    this.attachments = attachments;
    this.title = title;
    this.tags = tags;
    this.latitude = latitude;
    this.longitude = longitude;
    this.postType = postType;
    this.postingAsTempleAdmin = postAsTempleAdmin;
  }

}
