/*
 * Declares Retrofit requests for temples: lookup by id, code, pincode, text or coordinates; paged
 * post, member and check-in lists; joining, leaving, check-ins, reactions and coin donations; and
 * creating, editing and admin requests. GET methods put their arguments into the query string,
 * while @FormUrlEncoded POSTs send them as form fields, where a null object argument is omitted
 * and a primitive is always sent. Each method returns an unstarted Call the caller executes or
 * enqueues once. Paged methods pass the caller's offset unchanged.
 */
package com.valnelio.Api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.MemberList;
import com.valnelio.Models.Member;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.Models.contributions.Contributions;
import com.valnelio.v2.Temples.Leaderboard.LeaderboardCheckinModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface TemplesApi {

    @GET("/temple/get")
    Call<Temple> getData(@Query("temple") long templeId, @Query("user") long user);

    /**
     * Shares its path with getTemplesNearby; this variant sends lastTempleOpened and parses a
     * Temple list, while the other sends nearToMe and leaves the reply untyped.
     */
    @GET("/user/temples/list")
    Call<List<Temple>> getJoinedTemples(@Query("user") long user, @Query("offset") long offset, @Query("lastTempleOpened") long lastTempleOpened);

    @GET("/temple/popular")
    Call<ArrayList<Temple>> getPopularTemples(@Query("user") long user);

    @GET("/temple/fetch/pincode")
    Call<List<Temple>> getDataByPincode(@Query("pin") long pin, @Query("user") long user);

    /**
     * Although a POST, it sends every value as a query parameter and has no form fields; a null
     * latitude or longitude is dropped from the URL because the Double is boxed.
     */
    @POST("/temple/fetch")
    Call<List<Temple>> getAllWithCoordinates(@Query("user") long user, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("radius") int radius);

    @GET("/temple/find")
    Call<List<Temple>> getDataByText(@Query("query") String query, @Query("user") long user);

    /**
     * Unlike the other temple post lists below, this one sends no user parameter.
     */
    @GET("/post/temple/checkins")
    Call<JsonObject> getCheckinPosts(@Query("temple") long temple, @Query("offset") long offset);

    /**
     * The home, photo, video and admin lists share this shape of temple, offset and user and
     * differ only in path.
     */
    @GET("/temple/posts/home")
    Call<JsonObject> getAllTemplePosts(@Query("temple") long temple, @Query("offset") long offset, @Query("user") long user);

    @GET("/temple/posts/photo")
    Call<JsonObject> getTemplePhotoPosts(@Query("temple") long temple, @Query("offset") long offset, @Query("user") long user);

    @GET("/temple/posts/video")
    Call<JsonObject> getTempleVideoPosts(@Query("temple") long temple, @Query("offset") long offset, @Query("user") long user);

    @GET("/temple/posts/temple-admin")
    Call<JsonObject> getAdminPosts(@Query("temple") long temple, @Query("offset") long offset, @Query("user") long user);

    /**
     * Sends no parameters, so every caller issues the same request URL.
     */
    @GET("/temple/top-donations")
    Call<ArrayList<Temple>> getTopTemples();

    /**
     * Returns Call<Object>, so the body is parsed without a specific model and the caller must
     * inspect its structure.
     */
    @GET("/user/temples/list")
    Call<Object> getTemplesNearby(@Query("user") long user, @Query("nearToMe") boolean nearToMe, @Query("offset") long offset);

    /**
     * Shares its path with getNearbyWithPin; this one sends coordinates, the other a pincode, and
     * a null Double is omitted from the URL.
     */
    @GET("/temple/fetchWithLoc")
    Call<Object> getNearbyWithLoc(@Query("user") long user, @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    @GET("/temple/fetchWithLoc")
    Call<Object> getNearbyWithPin(@Query("user") long user, @Query("pincode") long pincode);

    @POST("/member/join/founder")
    @FormUrlEncoded
    Call<Object> joinAsFounder(@Field("user") long user, @Field("temple") long temple);

    @FormUrlEncoded
    @POST("/member/join")
    Call<Temple> joinTemple(@Field("user") long user, @Field("temple") long temple);

    @FormUrlEncoded
    @POST("/temple/checkin")
    Call<Post> templeCheckin(@Field("temple") long temple, @Field("user") long user);

    /**
     * coins is a primitive int, so even 0 is sent as a form field.
     */
    @FormUrlEncoded
    @POST("/temple/donations")
    Call<JsonObject> userDonationToTemple(@Field("user") long user, @Field("coins") int coins, @Field("temple") long temple);

    /**
     * Followers and checkers are both paged by offset and parsed into the same MemberList type.
     */
    @GET("/user/temple-members")
    Call<MemberList> getTempleFollowers(@Query("temple") long temple, @Query("offset") long offset);

    @GET("/user/temple-checkers")
    Call<MemberList> getTempleCheckers(@Query("temple") long temple, @Query("offset") long offset);

    /**
     * Relative path, resolved against the base URL's path; it takes user instead of offset, so the
     * client does not page this list.
     */
    @GET("user/temple-users")
    Call<MemberList> getTempleUsers(@Query("temple") long temple, @Query("user") long user);

    @FormUrlEncoded
    @POST("/member/leave")
    Call<JSONObject> leaveTemple(@Field("user") long user, @Field("temple") long temple);

    @GET("/temple/top-users/donation-leaderboard")
    Call<ArrayList<User>> getTopDonorsOfYesterday();

    /**
     * Posts to the same path as templeEdit but without temple, code, friendlyId or isTempleAdmin;
     * null String fields such as website are left out of the form rather than sent empty, while
     * the primitive coordinates are always sent.
     */
    @FormUrlEncoded
    @POST("/temple/edit")
    Call<Temple> createTempleRequest(@Field("user") long user,
                                     @Field("addRequest") boolean addRequest,
                                     @Field("name") String name,
                                     @Field("latitude") double latitude,
                                     @Field("longitude") double longitude,
                                     @Field("addressLine1") String addressLine1,
                                     @Field("addressLine2") String addressLine2,
                                     @Field("city") String city,
                                     @Field("state") String state,
                                     @Field("pincode") String pincode,
                                     @Field("phone") String phone,
                                     @Field("email") String email,
                                     @Field("website") String website,
                                     @Field("about") String about,
                                     @Field("youtubeLink") String youtubeLink,
                                     @Field("imageUrl") String imageUrl);

    /**
     * Carries the createTempleRequest fields plus temple, code, friendlyId and isTempleAdmin; the
     * boolean flags are always sent as true or false.
     */
    @FormUrlEncoded
    @POST("/temple/edit")
    Call<JsonObject> templeEdit(@Field("temple") long temple,
                                 @Field("user") long user,
                                 @Field("code") String code,
                                 @Field("friendlyId") String friendlyId,
                                 @Field("addRequest") boolean addRequest,
                                 @Field("name") String name,
                                 @Field("latitude") double latitude,
                                 @Field("longitude") double longitude,
                                 @Field("addressLine1") String addressLine1,
                                 @Field("addressLine2") String addressLine2,
                                 @Field("city") String city,
                                 @Field("state") String state,
                                 @Field("pincode") String pincode,
                                 @Field("phone") String phone,
                                 @Field("email") String email,
                                 @Field("website") String website,
                                 @Field("about") String about,
                                 @Field("youtubeLink") String youtubeLink,
                                 @Field("isTempleAdmin") boolean isTempleAdmin,
                                 @Field("imageUrl") String imageUrl);

    /**
     * Looks a temple up by its code string; a null code drops the parameter from the URL.
     */
    @GET("/temple/code/get")
    Call<Temple> getTempleFromCode(@Query("code") String code, @Query("user") long user);

    /**
     * The questions come back as a raw JsonArray for the caller to parse.
     */
    @GET("/temple/survey")
    Call<JsonArray> getAdminSurveyQuestions(@Query("language") String language);

    /**
     * Only URL strings are sent for the ID proof and temple letter; the form carries no file data.
     */
    @FormUrlEncoded
    @POST("/temple/response")
    Call<JsonObject> templeAdminRequest(@Field("user") long user,
                                         @Field("temple") long temple,
                                         @Field("code") String code,
                                         @Field("friendlyId") String friendlyId,
                                         @Field("name") String name,
                                         @Field("phone") String phone,
                                         @Field("email") String email,
                                         @Field("language") String language,
                                         @Field("idProofUrl") String idProofUrl,
                                         @Field("templeLetterUrl") String templeLetterUrl);

    @FormUrlEncoded
    @POST("/temple/update")
    Call<Temple> updateTempleImage(@Field("user") long user, @Field("temple") long temple, @Field("imageUrl") String imageUrl);

    @GET("/temple/feed")
    Call<Contributions> getTempleFeed(@Query("temple") long temple, @Query("user") long user);

    /**
     * Overloaded on parameters: this one sends user, the next sends offset and limit for paging,
     * and both use the same relative path.
     */
    @GET("temple/members")
    Call<List<Member>> getTempleMembers(@Query("temple") long temple, @Query("user") long user);

    @GET("temple/members")
    Call<List<Member>> getTempleMembers(@Query("temple") long temple, @Query("offset") long offset, @Query("limit") long limit);


    /**
     * reactiontype is a primitive long passed through unchanged, so it is always present in the
     * form.
     */
    @FormUrlEncoded
    @POST("/temple/reaction")
    Call<JsonObject> postUserReactionOnTemple(@Field("user") long user, @Field("temple") long temple, @Field("reactiontype") long reactiontype);


    /**
     * Relative paths; both trending lists are parsed into LeaderboardCheckinModel.
     */
    @GET("temple/trending")
    Call<List<LeaderboardCheckinModel>> templeTrending(@Query("user") long user);

    @GET("user/trending-by-temple-checkins")
    Call<List<LeaderboardCheckinModel>> trendingUsers(@Query("user") long user);
}
