/*
 * Declares Retrofit requests for tag categories: listing them for posting, topic and onboarding
 * screens, fetching one category's tags, and saving a user's topic choices as a JSON body.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.topicSelection.TopicSelectionModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface TagCategoriesApi {

    /**
     * No leading slash, so the path resolves against the base URL's path, while rooted paths such
     * as the POST below resolve against the host root.
     */
    @GET("v2/tag-categories/list")
    Call<ArrayList<TopicSelectionModel>> getChannelListForAddPost(@Query("user") long user, @Query("language") String language);


    @GET("tag-categories/list")
    Call<ArrayList<TopicSelectionModel>> getTopicList(@Query("user") long user, @Query("language") String language);

    /**
     * The JsonObject is serialized by the configured converter as the whole request body; its
     * fields are chosen by the caller.
     */
    @POST("/user/tag-categories/add")
    Call<JsonObject> updateTopicList(@Body JsonObject object);

    /**
     * Same endpoint and query as getTopicListForOnboarding; the two differ only in the model the
     * response is parsed into.
     */
    @GET("tag-categories/list")
    Call<ArrayList<PostCategory>> getCategoriesForOnboarding(@Query("language") String language, @Query("screen") String screen);

    @GET("tag-categories/list")
    Call<ArrayList<TopicSelectionModel>> getTopicListForOnboarding(@Query("language") String language, @Query("screen") String screen);

    /**
     * The Java names userId and categoryId are sent as the query keys user and category.
     */
    @GET("tag-categories/category/tags")
    Call<ArrayList<HashTag>> getTagForTopic(@Query("user") long userId, @Query("category") int categoryId);

}
