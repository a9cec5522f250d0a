/*
 * Converts a JSON element into an ApiStatus with Gson and falls back to a fresh ApiStatus whenever
 * parsing throws. A JSON null element gives null instead.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

public final class MetadataParser
{
  public static ApiStatus parseMetadata(JsonElement element)
  {
    try {
      return (ApiStatus) new Gson().fromJson(element, new TypeToken<ApiStatus>() {
      }.getType());
    } catch (Exception e)
    {
      return new ApiStatus();
    }
  }
}
