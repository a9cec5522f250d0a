/*
 * Gson-mapped search reply that pairs a status string with a SearchResults payload, each read
 * through a final getter.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {
  @SerializedName(value="status")
  private String status;

  @SerializedName(value="results")
  private SearchResults results;

   public final String getStatus() {
    return status;
  }
  

  public final SearchResults getResults() {
    return results;
  }
}
