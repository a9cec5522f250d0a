/*
 * Declares search calls. Top search and post search return raw JsonObjects, tags, people and
 * temples map to model lists, and hashtag exploring returns generic Gson objects. Offsets are long
 * for posts and tags but int for people, temples and hashtags.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Temple;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

public interface SearchApi {
    @GET("/search/top")
    Call<JsonObject> search(
        @Query("query") String query,
        @Query("user") long user
    );

    @GET("/search/post")
    Call<JsonObject> searchPosts(
        @Query("query") String query,
        @Query("user") long user,
        @Query("offset") long offset
    );

    /**
     * searchVideos and searchAudios build identical requests; only the attachmentType string the
     * caller passes decides the filter.
     */
    @GET("/search/post")
    Call<JsonObject> searchVideos(
        @Query("query") String query,
        @Query("user") long user,
        @Query("offset") long offset,
        @Query("attachmentType") String videoAttachmentType
    );

    @GET("/search/post")
    Call<JsonObject> searchAudios(
        @Query("query") String query,
        @Query("user") long user,
        @Query("offset") long offset,
        @Query("attachmentType") String audioAttachmentType
    );

    @GET("/search/history")
    Call<JsonObject> getHistory(@Query( "user" ) long userId);

    /**
     * Tag search sends no user id, unlike the post searches.
     */
    @GET("/search/tag")
    Call<List<HashTag>> searchTags(
        @Query("query") String query,
        @Query("offset") long offset
    );

    @GET("/tag/explore")
    Call<Object> searchHashTags(@Query("tag") String hashTag,
                                @Query("offset") int offset);

    /**
     * The people and temple searches send only the query and an offset.
     */
    @GET("/search/user")
    Call<ArrayList<Follower>> searchPeople(
        @Query("query") String query,
        @Query("offset") int offset
    );

    @GET("/search/temple")
    Call<ArrayList<Temple>> searchTemples(
        @Query("query") String query,
        @Query("offset") int offset
    );
}
