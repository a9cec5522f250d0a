/*
 * Declares Retrofit requests for user accounts: signup and login through several routes, profile
 * reads and updates, personal feeds and saved posts, contacts, wallet and coin rewards, mini-app
 * usage, payments, subscriptions and device registration. GET methods put arguments into the query
 * string, while @FormUrlEncoded POSTs put them into form fields, omitting a null object argument
 * and always sending a primitive. Several methods share a path, most of all /user/update, and
 * differ only in which fields they send. Each returns an unstarted Call the caller executes or
 * enqueues once.
 */
package com.valnelio.Api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.LeaderboardStreak.LeaderboardStreakResponse;
import com.valnelio.Models.AuthToken;
import com.valnelio.Models.CoinBalance;
import com.valnelio.Models.CoinTransaction;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.Models.HttpModels.UsernameAvailability;
import com.valnelio.Models.LoginResponse;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.Panchang.MiniAppDrawerItemModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface UserApi {
    /**
     * Relative path, resolved against the base URL's path rather than the host root; the raw
     * JsonArray is left for the caller to parse.
     */
    @GET("user/sku/miniapp/top")
    Call<JsonArray> geRecentMiniAppList(@Query("user")long user);

    /**
     * Latitude and longitude are boxed Doubles, so null leaves them out of the form. valneLioId is
     * primitive and always sent, 0 included, and a null referrer or fingerPrintId is omitted.
     */
    @FormUrlEncoded
    @POST("/user/signup")
    Call<LoginResponse> login(@Field("user_id") String id,
                              @Field("access_token") String accessToken,
                              @Field("appBundleId") String appBundleId,
                              @Field("language") String language,
                              @Field("latitude") Double latitude,
                              @Field("longitude") Double longitude,
                              @Field("valneLioId") long valneLioId,
                              @Field("appVersion") String appVersion,
                              @Field("fingerPrintId") String fingerPrintId,
                              @Field("referrer") String referrer);

    /**
     * Sends the sign-in token and profile fields; valneLioId is primitive, so 0 is still sent,
     * while a null photoUrl or referrer is omitted.
     */
    @FormUrlEncoded
    @POST("/signup/google")
    Call<LoginResponse> googleLogin(@Field("name") String userName,
                                    @Field("email") String email,
                                    @Field("photoUrl") String photoUrl,
                                    @Field("idToken") String idToken,
                                    @Field("appBundleId") String appBundleId,
                                    @Field("language") String language,
                                    @Field("valneLioId") long valneLioId,
                                    @Field("appVersion") String appVersion,
                                    @Field("fingerPrintId") String fingerPrintId,
                                    @Field("referrer") String referrer);

    /**
     * A null imageUrl or gender is dropped from the form; the phone value is sent exactly as the
     * caller formats it.
     */
    @FormUrlEncoded
    @POST("/signup/phone")
    Call<LoginResponse> signupPhone(@Field("phone") String phone,
                                    @Field("name") String name,
                                    @Field("language") String language,
                                    @Field("gender") String gender,
                                    @Field("imageUrl") String imageUrl,
                                    @Field("valneLioId") long valneLioId,
                                    @Field("appVersion") String appVersion,
                                    @Field("fingerPrintId") String fingerPrintId,
                                    @Field("referrer") String referrer);

    /**
     * Sends only language, appVersion and fingerPrintId, so no name or phone reaches the server
     * here.
     */
    @FormUrlEncoded
    @POST("/signup/fingerprint")
    Call<LoginResponse> loginAndFingerPrintUser(@Field("language") String language,
                                                @Field("appVersion") String appVersion,
                                                @Field("fingerPrintId") String fingerPrintId);

    /**
     * Shares its path with signUpUnregisteredWithoutName; because null fields are omitted, passing
     * null name, phone and gender yields the same request as that shorter method.
     */
    @FormUrlEncoded
    @POST("/v2/signup/unregistered")
    Call<LoginResponse> signUpUnregistered(@Field("language") String language,
                                           @Field("appVersion") String appVersion,
                                           @Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("gender") String gender);


    @FormUrlEncoded
    @POST("/v2/signup/unregistered")
    Call<LoginResponse> signUpUnregisteredWithoutName(@Field("language") String language,
                                                      @Field("appVersion") String appVersion);


    /**
     * First of three /user/update overloads; each form holds only the parameters it declares, and
     * any null String among them is omitted.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateProfile(@Field("user") long user,
                             @Field("language") String language,
                             @Field("imageUrl") String imageUrl,
                             @Field("bio") String bio);

    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateProfile(@Field("user") long user,
                             @Field("language") String language,
                             @Field("name") String name,
                             @Field("imageUrl") String imageUrl,
                             @Field("bio") String bio,
                             @Field("friendlyId") String friendlyId,
                             @Field("displayCityName") String displayCityName,
                             @Field("gender") String gender);

    /**
     * Adds primitive latitude and longitude, so coordinates are always sent; 0.0 goes out as 0.0
     * rather than being omitted.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateProfile(@Field("user") long user,
                             @Field("language") String language,
                             @Field("name") String name,
                             @Field("imageUrl") String imageUrl,
                             @Field("bio") String bio,
                             @Field("friendlyId") String friendlyId,
                             @Field("displayCityName") String displayCityName,
                             @Field("latitude") double lattitude,
                             @Field("longitude") double longitude,
                             @Field("gender") String gender);

    /**
     * Coordinates are Strings here, so the caller controls their formatting and a null value drops
     * that field.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateUserLatLong(@Field("user") long user, @Field("latitude") String latitude, @Field("longitude") String longitude);

    @FormUrlEncoded
    @POST("/user/token")
    Call<AuthToken> updateToken(@Field("user") long user, @Field("friendlyId") String friendlyId);

    @GET("/user/get")
    Call<User> getUser(@Query("user") long user);

    @GET("/user/profile/details")
    Call<User> getUserDetail(@Query("user") long user);

    /**
     * Relative path; looks the user up by the username string instead of the numeric id.
     */
    @GET("user/get/name")
    Call<User> getUserByFriendlyId(@Query("userName") String userName);

    /**
     * Overloaded with the next method: this one identifies the profile by numeric id, the other by
     * friendlyId; both page by offset.
     */
    @GET("/user/profile/feed")
    Call<JsonObject> getUserFeed(@Query("user") long user, @Query("viewer") long viewer, @Query("offset") long offset, @Query("newAppnsFormat") boolean newAppnsFormat);

    @GET("/user/profile/feed")
    Call<JsonObject> getUserFeed(@Query("friendlyId") String userFriendlyId, @Query("viewer") long viewer, @Query("offset") long offset, @Query("newAppnsFormat") boolean newAppnsFormat);

    /**
     * Pages by before rather than offset and sends no newAppnsFormat flag.
     */
    @GET("/user/profile/feed")
    Call<JsonObject> getUserFeedUsingFriendlyId(@Query("friendlyId") String userFriendlyId, @Query("viewer") long viewer, @Query("before") long before);

    /**
     * before and after are primitive longs, so both are always sent, even when one is 0.
     */
    @GET("/post/home")
    Call<List<Post>> getExploreDataForUser(@Query("user") long user, @Query("before") long before, @Query("after") long after);

    @GET("feed/explore")
    Call<JsonObject> getExploreMainData(@Query("user") long user);

    @GET("v2/feed/explore/videos")
    Call<JsonObject> getAllTagNVideos(@Query("user") long user);

    /**
     * Parsed into a list of untyped Object, so the caller must inspect each element's structure.
     */
    @GET("channels/list")
    Call<ArrayList<Object>> getAllChannels(@Query("user") long user);

    @GET("/post/explore")
    Call<List<Post>> getExploreTemples(@Query("user") long user, @Query("before") long before);

    /**
     * Save and unsave send the same two fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("/user/posts/save")
    Call<JsonObject> saveUserPost(@Field("user") long user, @Field("post") long post);

    @FormUrlEncoded
    @POST("/user/posts/unsave")
    Call<JsonObject> unsaveUserPost(@Field("user") long user, @Field("post") long post);

    @GET("v2/user/posts/saved")
    Call<JsonObject> getAllSavedPosts(@Query("user") long user, @Query("offset") int offset);

    /**
     * Another /user/update variant that sends only the user id and fingerPrintId.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateFingerPrintId(@Field("user") long user, @Field("fingerPrintId") String fingerPrintId);

    /**
     * The verification flag is primitive, so false is sent explicitly alongside the email.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updateEmail(@Field("user") long user, @Field("isEmailVerified") boolean isEmailVerified, @Field("email") String email);

    @FormUrlEncoded
    @POST("/user/update")
    Call<User> updatePhone(@Field("user") long user, @Field("isPhoneVerified") boolean isPhoneVerified, @Field("phone") String phone);

    /**
     * Sends the user and the mini-app id; both are primitive and always present.
     */
    @FormUrlEncoded
    @POST("/user/sku/miniapp-usage")
    Call<JsonObject> increaseCountForMiniApp(@Field("user") long user, @Field("miniapp") long miniapp);

    /**
     * Both add-post item requests send no parameters and return raw JSON.
     */
    @GET("/static")
    Call<JsonObject> getAddPostItems();

    @GET("/post/addons/all")
    Call<JsonObject> getAddPostItemsNew();

    @GET("/contacts/user")
    Call<JsonObject> getAllContacts(@Query("user") long user, @Query("offset") long offset);

    /**
     * The JsonObject becomes the whole request body through the configured converter, not a form
     * field.
     */
    @POST("/contacts/user/upload")
    Call<JsonObject> uploadContacts(@Body JsonObject object);

    @GET("/post/user/checkins")
    Call<JsonObject> getCheckinPosts(@Query("user") long user, @Query("offset") long offset);

    @GET("/user/posts/commented")
    Call<JsonObject> getCommentedPosts(@Query("user") long user, @Query("offset") long offset);

    /**
     * Balances and transactions both take the user id as the query key user.
     */
    @GET("/user/wallet/get")
    Call<ArrayList<CoinBalance>> getUserWalletArrayList(@Query("user") long userId);

    @GET("/user/wallet/transactions/get")
    Call<ArrayList<CoinTransaction>> getUserWalletTransactionArrayList(@Query("user") long userId);

    @GET("/user/allowed-to-post-now")
    Call<JsonObject> getPostQuotaForUser(@Query("user") long user);

    @GET("/user/foreign-permissions")
    Call<JsonObject> getListForPostingOnBehalf(@Query("user") long user);

    @GET("/user/leaderboard-details/get")
    Call<LeaderboardStreakResponse> getLeaderboardStreakDetails(@Query("user") long user);

    /**
     * action is sent as a free-form string; a null action is omitted from the form.
     */
    @FormUrlEncoded
    @POST("/user/ad-reward")
    Call<JsonObject> rewardCoinsOnReward(@Field("user") long user, @Field("action") String action);

    @GET("/miniapps/language-wise")
    Call<ArrayList<MiniAppDrawerItemModel>> getMiniAppDrawerItemList(@Query("user") long user, @Query("language") String language);

    /**
     * user is a boxed Long, so null drops it from the form; the amount is a String in paise, so
     * 499 rupees is sent as 49900.
     */
    @FormUrlEncoded
    @POST("/initiate/transaction")
    Call<JsonObject> initiateRazorpayTxn(@Field("user") Long user,
                                          @Field("product_id") String product_id,
                                          @Field("amount_in_paise") String amount_in_paise);

    /**
     * version is a primitive int and always sent; the other values are Strings and a null one is
     * omitted.
     */
    @FormUrlEncoded
    @POST("/devices")
    Call<JSONObject> devices(@Field("model") String model,
                             @Field("platform") String platform,
                             @Field("version") int version,
                             @Field("deviceId") String deviceId,
                             @Field("user") long user,
                             @Field("appVersion") String appVersion);

    /**
     * The purchase result is sent as one JSON string in the response_json field.
     */
    @FormUrlEncoded
    @POST("/user/purchase")
    Call<JsonObject> subscriptionPurchase(@Field("user") Long user,
                                           @Field("response_json") String response_json);

    /**
     * Every amount and count is a String; the first String parameter goes out under the form key
     * purchase_id.
     */
    @FormUrlEncoded
    @POST("/process/transaction")
    Call<JsonObject> processTxn(@Field("user") Long user,
                                 @Field("purchase_id") String shopify_order_id,
                                 @Field("payment_id") String payment_id,
                                 @Field("days_to_add") String daysToAdd,
                                 @Field("amount_in_paise") String amountInPaise);

    /**
     * data is a JsonObject sent as a form field, so Retrofit turns it into text through its string
     * conversion, which by default is toString and yields the JSON text.
     */
    @POST("/miniapp/subscribe")
    @FormUrlEncoded
    Call<JsonObject> subscribeToRashifal(@Field("user") long user,
                                          @Field("name") String name,
                                          @Field("data") JsonObject data);

    /**
     * Checks by the same user and name keys that the subscribe call sends.
     */
    @GET("/miniapp/is-subscribed")
    Call<JsonObject> isSubscribedToRashifal(@Query("user") long user, @Query("name") String name);

    @GET("/audio/audio_playlists")
    Call<SearchResponse> getMyandirRadioItems(@Query("user") long user);

    /**
     * Relative path, resolved against the base URL's path.
     */
    @GET("user/trending")
    Call<ArrayList<User>> getTrendingUsers(@Query("user") long user);

    /**
     * A null fingerPrintId leaves the query string empty; the reply is a raw JsonArray.
     */
    @GET("/v2/signup/medium")
    Call<JsonArray> getSignupMedium(@Query("fingerPrintId")String fingerPrintId);

    /**
     * Relative path; campaign and user are primitive and always sent, and the org.json data object
     * goes through the same string conversion as any form field.
     */
    @POST("user/silentpn/ack")
    @FormUrlEncoded
    Call<JsonObject> sendSilenPnAck(@Field("campaign") long campaign,
                                     @Field("user") long user,
                                     @Field("data") JSONObject data);

    /**
     * A POST that sends the username in the form body rather than the URL and parses the reply
     * into UsernameAvailability.
     */
    @FormUrlEncoded
    @POST("/user/name/exists")
    Call<UsernameAvailability> checkUsernameAvailability(@Field("username") String username);
}
