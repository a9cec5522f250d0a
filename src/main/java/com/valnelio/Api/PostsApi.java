/*
 * Declares the post and feed endpoints. Most return raw Gson trees or an unparsed ResponseBody and
 * leave parsing to callers; a few map to Post, SearchResponse or NotificationAck. Some paths page
 * by before cursors and others by offsets, and several reads carry a sendAppns flag. Adding or
 * updating a post uses a JSON body, while share, remove and report use form fields.
 */
package com.valnelio.Api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.EmptyModel;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.Models.HttpModels.PostRequest;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.Models.Post;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

public interface PostsApi {
    @GET("/post/get")
    Call<JsonArray> getAllForTemple(@Query("temple") long templeId,
                            @Query("user") long userId,
                            @Query("before") long before);

    /**
     * The argument named offset is sent under the query name before, next to after.
     */
    @GET("/post/main")
    Call<JsonObject> getPostsWithNotifications(@Query("user") long user,
                                      @Query("before") long offset,
                                      @Query("after") long after,
                                      @Query("sendAppns") boolean sendAppns);

    @GET("/post/details")
    Call<JsonObject> get(@Query("post") long postId,
                @Query("user") long user,
                @Query("includeComments") boolean includeComments,
                @Query("sendAppns") boolean sendAppns);

    /**
     * Here too the offset argument is sent as before.
     */
    @GET("/post/featured")
    Call<JsonObject> getFeaturedPosts(@Query("user") long user,
                             @Query("before") long offset,
                             @Query("sendAppns") boolean sendAppns);

    @GET("/post/recently_trending")
    Call<JsonObject> getRecentlyTrendingPosts(@Query("user") long user,
                                     @Query("offset") long offset,
                                     @Query("sendAppns") boolean sendAppns);

    /**
     * ResponseBody skips the Gson converter, so the caller reads and parses the raw bytes and must
     * close the body. This overload adds categoryId, and the next one omits it.
     */
    @GET("/post/initial")
    Call<ResponseBody> getInitialPosts(@Query("user") long user,
                                       @Query("offset") long offset,
                                       @Query("sendAppns") boolean sendAppns,
                                       @Query("categoryId") long categoryId);

    @GET("/post/initial")
    Call<ResponseBody> getInitialPosts(@Query("user") long user,
                                       @Query("offset") long offset,
                                       @Query("sendAppns") boolean sendAppns);

    /**
     * Unlike getInitialPosts, the feed calls take sendAppns before offset; the types differ, so a
     * swapped call fails to compile.
     */
    @GET("/feed/trending")
    Call<ResponseBody> getTrendingFeed(@Query("user") long user,
                                       @Query("sendAppns") boolean sendAppns,
                                       @Query("offset") long offset);

    @GET("/feed")
    Call<ResponseBody> getMainFeed(@Query("user") long user,
                                   @Query("sendAppns") boolean sendAppns,
                                   @Query("offset") long offset);

    @GET("/feed/follow")
    Call<ResponseBody> getFollowFeed(@Query("user") long user,
                                     @Query("sendAppns") boolean sendAppns,
                                     @Query("offset") long offset);

    @GET("/post/checkin")
    Call<JsonObject> getCheckins(@Query("user") long user,
                        @Query("offset") int offset);

    @GET("/post/question")
    Call<SearchResponse> getQuestions(@Query("user") long user,
                                      @Query("language") String language,
                                      @Query("offset") int offset);

    @GET("/post/trending")
    Call<List<Post>> getTrendingPosts(@Query("user") long user,
                                      @Query("offset") long offset);

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path, while
     * slash-prefixed paths resolve from the host root.
     */
    @GET("v2/post/related")
    Call<JsonObject> getRelatedPosts(@Query("user") long user,
                            @Query("post") long id,
                            @Query("offset") long offset);

    /**
     * The language argument is sent under the query name showingOn.
     */
    @GET("/post/temples/curated")
    Call<JsonObject> getTempleStories(@Query("user") long user,
                             @Query("showingOn") String language,
                             @Query("offset") long offset);

    /**
     * The configured converter serializes the PostRequest to JSON as the body, and the header also
     * sets the content type.
     */
    @Headers("Content-type: application/json")
    @POST("/post/add")
    Call<Post> add(@Body PostRequest post);

    @Headers("Content-type: application/json")
    @POST("/post/update")
    Call<Post> updatePost(@Body PostRequest post);

    /**
     * The body is serialized to JSON the same way, but this call sets no explicit content-type
     * header.
     */
    @POST("/post/viewcount")
    Call<JsonObject> sendViewedPosts(@Body EmptyModel viewCounts);

    /**
     * Hits the same path with the same three parameters as getRecentlyTrendingPosts, but returns
     * generic Gson objects.
     */
    @GET("/post/recently_trending")
    Call<Object> getFeaturedBG(
            @Query("user") long user,
            @Query("offset") long offset,
            @Query("sendAppns") boolean sendAppns
    );

    /**
     * Same path as getInitialPosts, but sends categoryId and limit and no offset.
     */
    @GET("/post/initial")
    Call<Object> getTrendingPost(
            @Query("user") long user,
            @Query("categoryId") long categoryId,
            @Query("limit") int limit
    );

    @GET("/audio/home")
    Call<JsonObject> getAudioFeed(
            @Query("user") long user,
            @Query("offset") long offset
    );

    @GET("/audio/tag")
    Call<JsonObject> getAudioFeedForTag(
            @Query("user") long user,
            @Query("tag") String tag,
            @Query("offset") long offset
    );

    /**
     * Sends only the post id, with no user.
     */
    @GET("/post/prefetch")
    Call<Post> getWithoutUserAndComments(@Query("post") long id);

    @FormUrlEncoded
    @POST("/post/share/add")
    Call<NotificationAck> share(@Field("user") long user, @Field("post") long post);

    @GET("/post/suggest")
    Call<JsonArray> getSuggestedPostForType(@Query("user") long user,
                                    @Query("post") long postId,
                                    @Query("type") String filterType);

    /**
     * Overload picked by the type of the second argument: a boolean sends random, a long sends
     * post.
     */
    @GET("/post/suggest")
    Call<JsonArray> getSuggestedPostForType(@Query("user") long user,
                                    @Query("random") boolean random,
                                    @Query("type") String filterType);

    /**
     * Takes post before user, the reverse of most calls here. Both are long, so a swap compiles
     * and sends the ids under the wrong names.
     */
    @FormUrlEncoded
    @POST("/post/remove")
    Call<NotificationAck> remove (@Field("post") long post, @Field("user") long user);

    @FormUrlEncoded
    @POST("/post/report")
    Call<JsonArray> reportPost(@Field("user") long user,
                       @Field("post") long postId,
                       @Field("reportedCategory") long category);

    /**
     * The coordinates are sent as strings, so their format is whatever the caller passes.
     */
    @GET("/post/nearby")
    Call<JsonObject> getPostsByLatLong(@Query("user") long user,
                              @Query("latitude") String latitude,
                              @Query("longitude") String longitude,
                              @Query("offset") long offset);

    @GET("/post/onboarding/videos")
    Call<ArrayList<Post>> getOnboardingVideos(@Query("user") long user);

    @GET("/post/code/get")
    Call<Post> getPostDetailsByCode(@Query("code") String code);
}
