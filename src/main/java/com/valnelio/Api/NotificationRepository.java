package com.valnelio.api;

import android.content.Context;

import com.google.c.n;
import com.valnelio.Api.FollowApi;
import com.valnelio.Api.NotificationsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.NotificationCallbacks;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import h.b_2;
import h.d_2;
import h.l;

public final class NotificationRepository {
    private final NotificationsApi notificationsApi;
    private final FollowApi followApi;
    private Context context;

    public NotificationRepository(Context context) {
        this.context = context;
        notificationsApi = ValneLioApplication.getApiClient().a(NotificationsApi.class);
        followApi = ValneLioApplication.getApiClient().a(FollowApi.class);
    }

    public final void loadNotifications(long userId, int offset, final NotificationCallbacks.LoadListener listener) {
        notificationsApi.getNotifications(userId, offset).a(new d_2<n>() {
            @Override
            public void a(b_2<n> call, l<n> response) {
                if(response.d()){
                    listener.onNotificationsLoaded(response.e());
                } else {
                    listener.onLoadError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void a(b_2<n> call, Throwable throwable) {
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onLoadError(context.getString(R.string.noInternetPopupQuestion));
                    String shortMessage = "";
                    Boolean isNoInternetException = throwable instanceof ValneLioIOException;
                    shortMessage = isNoInternetException ? AnalyticsEvents.API_FAILURE_NO_INTERNET : AnalyticsEvents.API_FAILURE ;
                    AnalyticsEvents.logApiFailure(this.getClass().getEnclosingClass().getName(), throwable.getMessage(), shortMessage, call.e().a().i());
                } else {
                    listener.onLoadError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    public final void followUser(long currentUserId, long userToFollow, final NotificationCallbacks.AckListener listener) {
        followApi.follow(currentUserId, userToFollow).a(new d_2<NotificationAck>() {
            @Override
            public void a(b_2<NotificationAck> call, l<NotificationAck> response) {
                if(response.d()){
                    listener.onAckReceived(response.e());
                } else {
                    context.getString(R.string.nw_error_unknown);
                    listener.onEmpty();
                }
                AppUtils.checkPostCountPrompt(context);
            }

            @Override
            public void a(b_2<NotificationAck> call, Throwable throwable) {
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
