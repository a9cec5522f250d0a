package com.valnelio.Api;

import com.google.c.n;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationApi {
    /**
     * The absolute URL skips the base URL and goes to the Google Geocoding API, with key sent as a
     * query parameter.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<n> getResults(
            @Query("latlng") String latlng,
            @Query("key") String key
    );
}
