/*
 * Downloads the sticker and frame catalog for the language stored in preferences, at most once
 * every 28800 seconds (8 hours), and caches it as a JSON string in the "stickersAndFrames"
 * preference. refreshIfStale decides whether to fetch, fetchStickers queues the Retrofit request,
 * and a response passes the body to saveStickers, which prefetches every image URL through Fresco
 * and writes the JSON. loadCached later parses that string and hands the result to the Callback
 * given in the two-argument constructor. The string "0" marks an empty cache, and clearCache
 * writes it.
 */
package com.valnelio.Stickers.fetch;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Api.ActionsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.StickerCatalog;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Repository responsible for fetching and caching stickers / frames.
 */
public final class StickerRepository {

    private Context context;
    private Callback callback;

    public StickerRepository(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public StickerRepository(Context context) {
        this.context = context;
    }

    /**
     * Times are in seconds. A fetch runs when nothing is cached, when no fetch time was ever
     * stored, or when 28800 seconds have passed; for example, last=1000 and now=29800 gives a
     * difference of 28800, so it fetches.
     */
    public final void refreshIfStale() {
        long last = AppUtils.getLongPref(this.context, "stickersAndFramesLastFetched");
        long currentTime = System.currentTimeMillis() / 1000L;

        if (AppUtils.getStringPref(this.context, "stickersAndFrames").equals("0")
                || last == 0
                || currentTime - last >= 28800) {
            fetchStickers(currentTime);
        }
    }

    private void fetchStickers(long timestamp) {
        ValneLioApplication.getRetrofit().create(ActionsApi.class)
                .getAllActionsForLanguage(
                        AppUtils.getStringPref(this.context, "language"))
                .enqueue(new retrofit2.Callback<StickerCatalog>() {
                    @Override
                    public void onResponse(Call<StickerCatalog> call, Response<StickerCatalog> response) {
                        // The fetch time is written for every response, and Retrofit gives a null
                        // body for non-2xx replies, so such a reply stores nothing but still
                        // delays the next fetch by 8 hours.
                        AppUtils.putPreference(StickerRepository.this.context, "stickersAndFramesLastFetched", timestamp);

                        StickerCatalog catalog = response.body();

                        Log.d("WRONG", "RIGHT");
                        saveStickers(catalog);
                    }

                    @Override
                    public void onFailure(Call<StickerCatalog> call, Throwable t) {
                        // No timestamp is written here, so the next refreshIfStale call tries
                        // again. The null check covers the one-argument constructor, which leaves
                        // callback unset.
                        Log.d("WRONG", "NOT RIGHT");
                        t.printStackTrace();
                        if (callback != null) {
                            callback.onUnavailable();
                        }
                    }
                });
    }

    /**
     * A null catalog leaves the earlier cached JSON untouched. Images are prefetched before the
     * JSON is written so Fresco can hold them once the stickers are shown.
     */
    private void saveStickers(StickerCatalog catalog) {
        if (catalog != null) {
            ArrayList<String> urls = catalog.getAllImageUrls();
            FrescoHelper.prefetchImages(this.context, urls);

            String data = serialize(catalog);
            AppUtils.putPreference(this.context, "stickersAndFrames", data);
        }
    }

    private String serialize(StickerCatalog catalog) {
        // For a non-generic class this TypeToken gives the same type as StickerCatalog.class.
        Type type = new TypeToken<StickerCatalog>() {
        }.getType();
        return (new Gson()).toJson(catalog, type);
    }

    public final void loadCached() {
        String data = AppUtils.getStringPref(this.context, "stickersAndFrames");

        // "0" is the empty marker written by clearCache; anything else is parsed as a full
        // StickerCatalog.
        if (!data.equals("0")) {
            Gson gson = new Gson();
            StickerCatalog catalog = gson.fromJson(data, StickerCatalog.class);
            callback.onStickersLoaded(catalog);
        } else {
            callback.onUnavailable();
        }
    }

    public final void clearCache() {
        AppUtils.putPreference(this.context, "stickersAndFrames", "0");
    }

    /**
     * onUnavailable reports a failed network call or an empty cache, and onStickersLoaded receives
     * the parsed catalog.
     */
    public interface Callback {
        void onUnavailable();

        void onStickersLoaded(StickerCatalog catalog);
    }
}
