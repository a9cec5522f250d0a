/*
 * Declares the Retrofit calls of the daily inspiration feature: a paged feed query, a paged
 * favourites query, and two form posts that mark or unmark a photo as a favourite for a user.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

/**
 * Server endpoints of the daily inspiration mini app.
 */
public interface DailyInspirationApi {

    /**
     * offset is passed through as a query parameter for paging, and the body comes back as a raw
     * Gson JsonObject for the caller to parse.
     */
    @GET("/dailyinspiration")
    Call<JsonObject> getAllDailyInspiration(@Query("language") String language,
                                                                          @Query("user") long userId,
                                                                          @Query("offset") int offset);

    @GET("/dailyinspiration/favourite/get")
    Call<JsonArray> getFavouritePhotos(@Query("user") long userId,
                                                        @Query("offset") int offset);

    /**
     * FormUrlEncoded sends user and id as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("/dailyinspiration/favourite")
    Call<JsonObject> makeFavouritePhotos(@Field("user") long userId,
                                                          @Field("id") long contentId);

    @FormUrlEncoded
    @POST("/dailyinspiration/unfavourite")
    Call<JsonObject> makeUnFavouritePhotos(@Field("user") long userId,
                                          @Field("id") long contentId);
}
