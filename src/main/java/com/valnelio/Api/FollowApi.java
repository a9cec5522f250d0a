/*
 * Declares follow-graph calls: form POSTs to follow, unfollow, block and unblock, each pairing two
 * user ids, and GETs for suggested followees and for a user's followers or followees as seen by a
 * viewer.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.NotificationAck;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface FollowApi {
    /**
     * follower and followee are both long, so swapped arguments still compile and send the follow
     * in the wrong direction.
     */
    @FormUrlEncoded
    @POST("/user/follow")
    Call<NotificationAck> follow(@Field("follower") long follower, @Field("followee") long followee);

    @GET("/user/suggest/followees")
    Call<List<Follower>> getRecommendedFollowees(
            @Query("user") long user,
            @Query("offset") long offset,
            @Query("limit") long limit
    );

    /**
     * Overload of the previous call, told apart by the Java type of the third argument: a boolean
     * sends giveCuratedList, a long sends limit.
     */
    @GET("/user/suggest/followees")
    Call<List<Follower>> getRecommendedFollowees(
            @Query("user") long user,
            @Query("offset") long offset,
            @Query("giveCuratedList") boolean giveCuratedList
    );

    @FormUrlEncoded
    @POST("/user/unfollow")
    Call<NotificationAck> unFollow(@Field("follower") long follower,
                                   @Field("followee") long followee);

    /**
     * user picks whose list is read, viewer is the one looking, and offset pages the list.
     */
    @GET("/user/followers")
    Call<List<Follower>> getFollowersList(
            @Query("user") long user,
            @Query("viewer") long viewer,
            @Query("offset") long offset
    );

    @GET("/user/followees")
    Call<List<Follower>> getFolloweesList(
            @Query("user") long user,
            @Query("viewer") long viewer,
            @Query("offset") long offset
    );

    @FormUrlEncoded
    @POST("/user/follower/block")
    Call<JsonObject> blockUser(@Field("blocker") long blocker, @Field("blockee") long blockee);

    @FormUrlEncoded
    @POST("/user/follower/unblock")
    Call<JsonObject> unblockUser(@Field("blocker") long blocker, @Field("blockee") long blockee);
}
