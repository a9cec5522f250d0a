/*
 * Reads a user's notification settings sections from two paths, both of which send the user id
 * under the query name userId.
 */
package com.valnelio.Api;

import com.valnelio.Models.NotificationSection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface SettingsApi {
    @GET("/android/settings")
    Call<List<NotificationSection>> getUserSettings(@Query("userId") long user);

    @GET("/android/settingsV2")
    Call<List<NotificationSection>> getUserNewSettings(@Query("userId") long user);
}
