package com.valnelio.Settings;

import android.content.Context;

import com.valnelio.Api.SettingsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationSection;
import com.valnelio.util.AppUtils;

import h.b_2;
import h.d_2;
import h.l;

import java.util.List;

/**
 * Fetches the user's settings sections. Each call ends with exactly one listener method.
 */
public final class SettingsFetcher {

    private final String tag = this.getClass().getSimpleName();
    private Context context;
    private SettingsApi api;

    private SettingsLoadCallback listener;

    public SettingsFetcher(Context context, SettingsLoadCallback listener) {
        this.context = context;
        this.api = ValneLioApplication.getRetrofit().a(SettingsApi.class);
        this.listener = listener;
    }

    public final void fetchSettings() {
        // The request uses the user id stored for this context.
        api.getUserSettings(AppUtils.getUserId(context)).a(new d_2<List<NotificationSection>>() {
            @Override
            public void a(b_2<List<NotificationSection>> call, l<List<NotificationSection>> response) {
                if (response.d()) {
                    List<NotificationSection> result = response.e();
                    // A successful but empty list goes to onEmpty, not onSettingsLoaded.
                    if (result.size() > 0) {
                        listener.onSettingsLoaded(result);
                    } else {
                        listener.onEmpty();
                    }
                } else {
                    // Taken when response.d() is false.
                    listener.onUnsuccessful();
                }
            }

            @Override
            public void a(b_2<List<NotificationSection>> call, Throwable t) {
                // This second callback receives a Throwable instead of a response.
                listener.onFailure();
            }
        });
    }

    public interface SettingsLoadCallback {
        void onSettingsLoaded(List<NotificationSection> sections);

        void onFailure();

        void onUnsuccessful();

        void onEmpty();
    }

}
