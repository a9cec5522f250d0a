/*
 * Caches a splash animation's JSON in preferences and refreshes it from the network when it is
 * missing or old. fetchAnimationIfStale decides using the stored JSON and a fetch time in epoch
 * seconds. downloadAnimation then requests asynchronously and, on success, stores the time and the
 * JSON text. getCachedAnimation reads that text back under the same key.
 */
package com.valnelio.AnimatedSplashScreen;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.AnimatedSplashScreen.Networking.AnimationService;
import com.valnelio.AnimatedSplashScreen.Networking.RetrofitClient;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SplashAnimationManager {

    public static String animationJsonKey = "ANIMATION_JSON";
    private Context context;

    public SplashAnimationManager(Context context) {
        this.context = context;
    }

    public final void fetchAnimationIfStale(String animationId) {
        long lastFetchTime = AppUtils.getLongPref(context, "splashAnimationLastFetched");
        long now = System.currentTimeMillis() / 1000L;
        String cachedAnimation = AppUtils.getStringPref(context, animationJsonKey);
        // A stored "0" counts as nothing cached, and getCachedAnimation hands that "0" back
        // unchanged, so callers see the same marker.
        boolean isAnimationCached = !cachedAnimation.equals("0");

        // refetch when nothing is cached or the last fetch is at least 8 hours old
        if (isAnimationCached && lastFetchTime != 0 && !(now - lastFetchTime >= 28800)) {
            // no need to fetch
            return;
        }

        downloadAnimation(animationId, now);
    }

    private void downloadAnimation(String animationId, final long now) {
        AnimationService service = RetrofitClient.createService(AnimationService.class);
        Call<JsonObject> call = service.downlload(animationId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The saved time is when the request started, not when it finished. It is stored
                // only on success, so a failed or unsuccessful reply changes nothing and a later
                // call sees the old state.
                if (response.isSuccessful()) {
                    AppUtils.putPreference(context, "splashAnimationLastFetched", Long.valueOf(now));
                    cacheAnimation(response.body());
                }
            }

            @Override
            public final void onFailure(Call<JsonObject> call, Throwable t) {
                // do nothing
            }
        });
    }

    private void cacheAnimation(JsonObject body) {
        AppUtils.putPreference(context, animationJsonKey, body.toString());
    }

    public final String getCachedAnimation() {
        return AppUtils.getStringPref(context, animationJsonKey);
    }

}
