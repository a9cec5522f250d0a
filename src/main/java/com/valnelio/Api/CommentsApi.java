/*
 * Declares comment endpoints: two reads of one path that differ only in their paging parameter,
 * and form POSTs that add or remove a comment.
 */
package com.valnelio.Api;

import com.valnelio.Models.Comment;
import com.valnelio.Models.HttpModels.NotificationAck;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface CommentsApi {
    @GET("/post/comment/get")
    Call<List<Comment>> getCommentsForPost(
            @Query("post") long postId,
            @Query("before") long before
    );

    /**
     * Same path as getCommentsForPost, but the query carries limit and no before cursor.
     */
    @GET("/post/comment/get")
    Call<List<Comment>> getCommentsForPostUsingLimit(
            @Query("post") long postId,
            @Query("limit") long limit
    );

    @FormUrlEncoded
    @POST("/post/comment/add")
    Call<Comment> add(
            @Field("user") long user,
            @Field("post") long postId,
            @Field("type") String type,
            @Field("text") String text
    );

    /**
     * The comment id is sent as a String, while the user id is a long.
     */
    @FormUrlEncoded
    @POST("/post/comment/remove")
    Call<NotificationAck> remove (
            @Field("user") long user,
            @Field("comment") String commentId
    );
}
