/*
 * Maps a media attachment to JSON through Gson: type, url, caption, thumbnail url, size, duration
 * and nested metadata. Three constructors fill overlapping subsets of these fields, and metadata
 * is attached afterwards with setMetadata. Metadata carries either pixel dimensions or a
 * VideoProperties block, depending on which of its constructors is used. VideoProperties keeps all
 * its numbers as strings.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class Attachment {
  @SerializedName(value = "type")
  private String type;
  @SerializedName(value = "url")
  private String url;
  @SerializedName(value = "caption")
  private String caption;
  @SerializedName(value = "thumbnail_url")
  private String thumbnailUrl;
  @SerializedName(value = "size")
  private String size;
  @SerializedName(value = "duration")
  private long duration;
  @SerializedName(value = "metadata")
  private Metadata metadata;
  
  /**
   * Metadata is an inner (non-static) class, so creating one needs an enclosing Attachment, for
   * example attachment.new Metadata(h, w). Each constructor sets only its own fields, so the other
   * part stays 0 or null.
   */
  public final class Metadata
  {
    @SerializedName(value = "width") private int width;
    @SerializedName(value = "height") private int height;
    @SerializedName(value = "videoProperties") private VideoProperties videoProperties;


    public Metadata(VideoProperties videoProperties)
    {
      this.videoProperties = videoProperties;
    }
    /**
     * Parameters arrive height first, then width; swapping them at a call site would store a
     * transposed size.
     */
    public Metadata(int height, int width)
    {
      this.height = height;
      this.width = width;
    }

  }
  /**
   * VideoProperties is also an inner class, so it likewise needs an Attachment instance to be
   * constructed.
   */
  public final class VideoProperties
  {
    @SerializedName(value = "bitrate") private String bitrate;
    @SerializedName(value = "framerate") private String framerate;
    @SerializedName(value = "width") private String width;
    @SerializedName(value = "height") private String height;


    public VideoProperties(String bitrate, String framerate, String width, String height)
    {
      this.bitrate = bitrate;
      this.framerate = framerate;
      this.width = width;
      this.height = height;
    }
  }
  /**
   * duration stays 0 and metadata stays null until setMetadata is called.
   */
  public Attachment(String type, String url, String caption, String thumburl, String size)
  {

    this.type = type;
    this.url = url;
    this.caption = caption;
    this.thumbnailUrl = thumburl;
    this.size = size;
  }

  public final void setMetadata(Metadata metadata)
  {
    this.metadata = metadata;
  }
  /**
   * thumbnailUrl and size stay null here.
   */
  public Attachment(String type, String url, String caption)
  {

    this.type = type;
    this.url = url;
    this.caption = caption;
  }

  public Attachment(String type, String url, String caption, String thumburl, String size, long duration)
  {
    this.type = type;
    this.duration = duration;
    this.url = url;
    this.caption = caption;
    this.thumbnailUrl = thumburl;
    this.size = size;
  }
}
