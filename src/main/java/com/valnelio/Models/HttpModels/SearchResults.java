/*
 * Gson-mapped search page holding post categories, a postsAppns value and a nextOffset. postsAppns
 * is kept as a raw JsonElement, so callers decode it themselves, and setPostsAppns lets them
 * replace it. nextOffset reads 0 when the key is absent.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SearchResults
{
  @SerializedName(value = "categories") private ArrayList<PostCategory> categories;
  @SerializedName(value = "postsAppns") private JsonElement postsAppns;
  @SerializedName(value = "nextOffset") private int nextOffset;

  public final ArrayList<PostCategory> getCategories() { return this.categories;  }

  public final JsonElement getPostsAppns() {  return this.postsAppns; }

  public final void setPostsAppns(JsonElement postsAppns) { this.postsAppns = postsAppns; }

  public final int getNextOffset() { return nextOffset; }
}
