/*
 * Declares like calls: form POSTs that add or remove a user's like on a post, and two GETs of a
 * post's likers that page by limit or by offset.
 */
package com.valnelio.Api;

import com.valnelio.Models.Follower;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface LikesApi {
    /**
     * The reply type Object makes Gson build generic maps, lists, strings, numbers or booleans
     * instead of a model class.
     */
    @FormUrlEncoded
    @POST("/post/like/add")
    Call<Object> add(
            @Field("user") long user,
            @Field("post") long postId
    );

    @FormUrlEncoded
    @POST("/post/like/remove")
    Call<Object> remove(
            @Field("user") long user,
            @Field("post") long postId
    );

    @GET("/post/like/get")
    Call<ArrayList<Follower>> getPostLikers(
            @Query("post") long postId,
            @Query("viewer") long user,
            @Query("limit") long limit
    );

    @GET("/post/like/get")
    Call<ArrayList<Follower>> getPostLikersWithOffset(
            @Query("post") long postId,
            @Query("viewer") long user,
            @Query("offset") long offset
    );
}
