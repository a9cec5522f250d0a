/*
 * Wraps two Retrofit services, created from the application's shared Retrofit instance, for
 * loading the notification feed and following a user. Results come back asynchronously through
 * NotificationCallbacks listeners. Calls are enqueued, so listeners run on Retrofit's callback
 * executor, which is the main thread on Android. Error text comes from string resources on the
 * stored context.
 */
package com.valnelio.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Api.FollowApi;
import com.valnelio.Api.NotificationsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.NotificationCallbacks;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationRepository {
    private final NotificationsApi notificationsApi;
    private final FollowApi followApi;
    private Context context;

    public NotificationRepository(Context context) {
        this.context = context;
        notificationsApi = ValneLioApplication.getRetrofit().create(NotificationsApi.class);
        followApi = ValneLioApplication.getRetrofit().create(FollowApi.class);
    }

    /**
     * offset is passed unchanged to getNotifications for paging. A successful response hands the
     * raw JsonObject body to onNotificationsLoaded, and a non-2xx response passes the
     * nw_error_unknown string to onLoadError.
     */
    public final void loadNotifications(long userId, int offset, final NotificationCallbacks.LoadListener listener) {
        notificationsApi.getNotifications(userId, offset).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    listener.onNotificationsLoaded(response.body());
                } else {
                    listener.onLoadError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // A ValneLioIOException gets the no-internet message and is also reported through
                // trackLoadingError, with the enclosing class name, the exception message and the
                // request URL. Inside this branch the instanceof test is always true, so
                // shortMessage is always API_FAILURE_NO_INTERNET. Every other failure gets only
                // the generic message.
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onLoadError(context.getString(R.string.noInternetPopupQuestion));
                    String shortMessage = "";
                    Boolean isNoInternetException = throwable instanceof ValneLioIOException;
                    shortMessage = isNoInternetException ? AnalyticsEvents.API_FAILURE_NO_INTERNET : AnalyticsEvents.API_FAILURE ;
                    AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(), throwable.getMessage(), shortMessage, call.request().url().toString());
                } else {
                    listener.onLoadError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    /**
     * Every outcome other than a successful response ends in onEmpty, so the listener gets the
     * same signal for an HTTP error status and for a network failure.
     */
    public final void followUser(long currentUserId, long userToFollow, final NotificationCallbacks.AckListener listener) {
        followApi.follow(currentUserId, userToFollow).enqueue(new Callback<NotificationAck>() {
            @Override
            public void onResponse(Call<NotificationAck> call, Response<NotificationAck> response) {
                if(response.isSuccessful()){
                    listener.onAckReceived(response.body());
                } else {
                    context.getString(R.string.nw_error_unknown);
                    listener.onEmpty();
                }
                // checkPostCountPrompt runs after any HTTP response, successful or not, but not
                // when the call fails outright.
                AppUtils.checkPostCountPrompt(context);
            }

            @Override
            public void onFailure(Call<NotificationAck> call, Throwable throwable) {
                if(throwable != null && throwable instanceof ValneLioIOException){
                    context.getString(R.string.noInternetPopupQuestion);
                    listener.onEmpty();
                } else {
                    context.getString(R.string.nw_error_unknown);
                    listener.onEmpty();
                }
            }
        });
    }

}
