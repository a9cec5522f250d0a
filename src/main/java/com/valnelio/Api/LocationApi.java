package com.valnelio.Api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LocationApi {
    /**
     * The absolute URL (ApiUrls.getGoogleMapsApiUrl() + "/geocode/json") skips the base URL and goes to the Google Geocoding API, with key sent as a
     * query parameter.
     */
    @GET
    Call<JsonObject> getResults(
            @Url String url,
            @Query("latlng") String latlng,
            @Query("key") String key
    );
}
