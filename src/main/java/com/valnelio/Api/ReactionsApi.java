/*
 * Declares reaction calls: form POSTs that add or remove a typed reaction, each answered with an
 * AwardSummary, a GET of a post's reactions, and a GET of the reaction types for a language.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.AwardSummary;
import com.valnelio.Models.Reaction;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ReactionsApi {
    @FormUrlEncoded
    @POST("/post/reaction/add")
    Call<AwardSummary> add(
            @Field("user") long user,
            @Field("post") long postId,
            @Field("type") int reaction
    );

    @FormUrlEncoded
    @POST("/post/reaction/remove")
    Call<AwardSummary> remove(
            @Field("user") long user,
            @Field("post") long postId,
            @Field("type") int reactionType
    );

    @GET("/post/reactions/get")
    Call<JsonObject> get(
        @Query("post") long postId,
        @Query("user") long userId,
        @Query("total") int total
    );

    /**
     * This relative path resolves under the base URL's path, unlike the slash-prefixed paths
     * above.
     */
    @GET("reaction-types")
    Call<List<Reaction>> getReactions(@Query("language") String language);
}
