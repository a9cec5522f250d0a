/*
 * Declares prayer calls: paged GETs of all prayers, one temple's prayers or one user's prayers, an
 * eligibility check, and form-encoded PUTs to create a prayer or pray on one.
 */
package com.valnelio.Api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PrayersApi {
    @GET("/prayer/all")
    Call<JsonArray> getAllPrayers(
        @Query("viewer") long viewer,
        @Query("offset") int offset
    );

    @GET("/prayer/temple")
    Call<JsonArray> getTemplePrayers(
        @Query("viewer") long viewer,
        @Query("temple") long temple,
        @Query("offset") int offset
    );

    @GET("/user/prayers")
    Call<JsonArray> getUserPrayers(
        @Query("user") long user,
        @Query("offset") int offset
    );

    /**
     * JsonElement accepts any JSON shape, such as a bare boolean or an object.
     */
    @GET("/prayer/create/eligibility")
    Call<JsonElement> canUserDoPrayer(@Query("user") long user);

    /**
     * The second argument is sent as the title field, and templeId is sent as temple.
     */
    @FormUrlEncoded
    @PUT("/prayer/create")
    Call<JsonObject> createPrayer(@Field("user") long user,
                         @Field("title") String imageUrl,
                         @Field("temple") long templeId);

    /**
     * The prayer id is sent under the field name post.
     */
    @FormUrlEncoded
    @PUT("/prayer/pray")
    Call<JsonElement> createPrecant(
        @Field("user") long userId,
        @Field("post") long prayerId
    );
}
