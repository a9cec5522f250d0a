/*
 * Requests the current user's settings sections over Retrofit and reports the outcome through
 * SettingsLoadCallback: data loaded, an empty list, a non-success HTTP response, or a failure with
 * no response. The request is asynchronous, so fetchSettings returns at once and the listener is
 * called later from Retrofit's callback.
 */
package com.valnelio.Settings;

import android.content.Context;

import com.valnelio.Api.SettingsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationSection;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class SettingsFetcher {

    private final String tag = this.getClass().getSimpleName();
    private Context context;
    private SettingsApi api;

    private SettingsLoadCallback listener;

    public SettingsFetcher(Context context, SettingsLoadCallback listener) {
        this.context = context;
        this.api = ValneLioApplication.getRetrofit().create(SettingsApi.class);
        this.listener = listener;
    }

    public final void fetchSettings() {
        // The user id is read at call time, so each fetch uses whichever user is stored then.
        api.getUserSettings(AppUtils.getUserId(context)).enqueue(new Callback<List<NotificationSection>>() {
            @Override
            public void onResponse(Call<List<NotificationSection>> call, Response<List<NotificationSection>> response) {
                if (response.isSuccessful()) {
                    List<NotificationSection> result = response.body();
                    // A successful response with zero sections goes to onEmpty instead of
                    // onSettingsLoaded.
                    if (result.size() > 0) {
                        listener.onSettingsLoaded(result);
                    } else {
                        listener.onEmpty();
                    }
                } else {
                    // Taken when response.isSuccessful() is false.
                    listener.onUnsuccessful();
                }
            }

            @Override
            public void onFailure(Call<List<NotificationSection>> call, Throwable t) {
                // Retrofit calls this when no HTTP response arrived, such as on a network error,
                // which is separate from the error-status path above.
                listener.onFailure();
            }
        });
    }

    /**
     * Implemented by the caller of fetchSettings to receive whichever of the four outcomes occurs.
     */
    public interface SettingsLoadCallback {
        void onSettingsLoaded(List<NotificationSection> sections);

        void onFailure();

        void onUnsuccessful();

        void onEmpty();
    }

}
