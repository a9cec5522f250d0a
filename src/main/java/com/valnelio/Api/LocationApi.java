package com.valnelio.Api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationApi {
    /**
     * The absolute URL skips the base URL and goes to the Google Geocoding API, with key sent as a
     * query parameter.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<JsonObject> getResults(
            @Query("latlng") String latlng,
            @Query("key") String key
    );
}
