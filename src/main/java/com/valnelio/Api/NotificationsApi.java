/*
 * Declares notification calls: two overloads of one read path, a v3 read paged by an int offset, a
 * new-count read keyed by the last temple opened, and a form POST that acknowledges one
 * notification by string id.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.NotificationAck;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface NotificationsApi {
    @GET("/notification/get")
    Call<List<Object>> all(@Query("user") long userId);

    /**
     * This overload is chosen by arity and adds before and limit to the same path's query.
     */
    @GET("/notification/get")
    Call<List<Object>> all(
        @Query("user") long userId,
        @Query("before") long before,
        @Query("limit") long limit
    );

    @GET("/notification/get_v3")
    Call<JsonObject> getNotifications(
            @Query("user") long user,
            @Query("offset") int offset
    );

    @GET("/v2/notification/new/count")
    Call<JsonObject> getNewNotificationCount(@Query("user") long user, @Query("lastTempleOpened") long lastTempleOpened);

    @FormUrlEncoded
    @POST("/notification/ack")
    Call<NotificationAck> ack(
            @Field("notification") String notification
    );
}
