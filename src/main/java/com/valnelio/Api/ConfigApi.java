/*
 * Declares app-level calls: a typed remote config read, raw JSON reads for a generic notification
 * and an in-app popup, and a form POST that reports an app launch.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.RemoteConfig;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigApi {
    @GET("/app/config")
    Call<RemoteConfig> getAppConfig();

    @GET("/app/config/genericNotification")
    Call<JsonObject> getGenericNotification();

    @GET("/inapp/popup")
    Call<JsonObject> getInAppPopup(@Query("user") long user, @Query("language") String language);

    /**
     * Sends each argument as its own form field; osVersion goes as an int and user as a long, and
     * the other device details go as strings.
     */
    @FormUrlEncoded
    @POST("/app/launched")
    Call<JsonObject> appLaunchedApi(@Field("model") String model,
                           @Field("platform") String platform,
                           @Field("osVersion") int osVersion,
                           @Field("deviceId") String deviceId,
                           @Field("user") long user,
                           @Field("appVersion") String appVersion,
                           @Field("manufacturer") String manufacturer,
                           @Field("language") String language);
}
