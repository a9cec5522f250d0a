/*
 * Declares Retrofit GET requests for hashtags: most-used, searched and editorial tag lists parsed
 * into HashTag objects, plus tagged post and video feeds returned as raw JsonObject. Each method
 * returns an unstarted Call that the caller must execute or enqueue once, or clone to reuse.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.HashTag;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface TagApi {
    @GET("/tag/most_used")
    Call<ArrayList<HashTag>> getTagUsed(@Query("user") long user);

    /**
     * Same path and query as getTagUsed, so both methods send identical requests.
     */
    @GET("/tag/most_used")
    Call<ArrayList<HashTag>> getAllTags(@Query("user") long user);

    /**
     * sendPopular is a primitive boolean, so it is always sent as true or false.
     */
    @GET("/feed/explore/tag")
    Call<JsonObject> getTaggedPosts(@Query("tag") String tag, @Query("user") long user, @Query("sendPopular") boolean sendPopularPosts, @Query("offset") int offset);

    /**
     * A null key leaves the key parameter out of the URL.
     */
    @GET("/tags/starts_with")
    Call<ArrayList<HashTag>> getSearchedTags(@Query("user") long user, @Query("key") String key);

    @GET("/v2/tag/videos")
    Call<JsonObject>getTagVideos(@Query("tag") String tag, @Query("user") long user, @Query("offset") int offset);

    /**
     * newAppnsFormat is sent as true or false; this method and getRecentTags differ only in path.
     */
    @GET("/tag/posts/trending")
    Call<JsonObject>getTrendingTags(@Query("tag") String tag, @Query("user") long user, @Query("offset") int offset, @Query("newAppnsFormat") boolean newAppnsFormat);

    @GET("/tag/posts/recent")
    Call<JsonObject>getRecentTags(@Query("tag") String tag, @Query("user") long user, @Query("offset") int offset, @Query("newAppnsFormat") boolean newAppnsFormat);

    @GET("/tag/editorial")
        Call<ArrayList<HashTag>> getEditorialTags(@Query("user") long user);

}
