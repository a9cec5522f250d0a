/*
 * Caches the reaction list with its images, and loads reaction images. A fetched list is stored as
 * Gson JSON in the string preference "Reactions", with the fetch time in seconds under
 * "reactionsLastFetched". The value "0" in "Reactions" means nothing is cached, and clearCache
 * restores it. Staleness is judged against the interval in "reactionFetchTimeDiff", or 28800
 * seconds when that reads 0. Both network paths store results through cacheReactions, which also
 * prefetches each reaction's static image into Fresco's disk cache. loadImage decodes a bitmap and
 * hands it to an ImageLoadListener on the main thread.
 */
package com.valnelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.valnelio.Api.ReactionsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Reaction;
import com.valnelio.callbacks.ReactionsListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ReactionsRepository {
    public static String reactionsPrefKey = "Reactions";
    private ImagePipeline imagePipeline;
    private Context context;

    public ReactionsRepository(Context context) {
        this.context = context;
        imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
    }

    public final boolean hasCachedReactions() {
        return !AppUtils.getStringPref(this.context, reactionsPrefKey).equals("0");
    }

    /**
     * Returns without fetching when the stored user id is 0. Otherwise it refetches if nothing is
     * cached, no fetch time is stored, or the interval has passed; the result only fills the cache
     * and reaches no listener.
     */
    public final void fetchReactionsIfStale() {
        if (AppUtils.getUserId(this.context) == 0L) return;
        long lastFetched = AppUtils.getLongPref(this.context, "reactionsLastFetched");
        long currentTimeStamp = System.currentTimeMillis() / 1000L;
        String reactionsPrefVal = AppUtils.getStringPref(this.context, reactionsPrefKey);

        // default refetch interval, in seconds
        long fetchTimeDiff = AppUtils.getLongPref(this.context, "reactionFetchTimeDiff");
        if (fetchTimeDiff == 0L) {
            fetchTimeDiff = 28800L;
        }

        // Example with the default 28800 s: a lastFetched of 1,000 and a current time of 29,800
        // differ by 28,800, which is not below the interval, so the list is refetched; at 29,799
        // it would not be.
        if (reactionsPrefVal.equals("0") || lastFetched == 0L || currentTimeStamp - lastFetched >= fetchTimeDiff) {
            fetchDefaultReactions(currentTimeStamp);
        }
    }

    /**
     * The inverse of the staleness test in fetchReactionsIfStale, except that a user id of 0
     * counts as not fresh here, so loadReactions then goes to the network.
     */
    private boolean isCacheFresh() {
        if (AppUtils.getUserId(this.context) == 0L) return false;
        long lastFetched = AppUtils.getLongPref(this.context, "reactionsLastFetched");
        long currentTimeStamp = System.currentTimeMillis() / 1000L;
        String reactionsPrefVal = AppUtils.getStringPref(this.context, reactionsPrefKey);

        long fetchTimeDiff = AppUtils.getLongPref(this.context, "reactionFetchTimeDiff");
        if (fetchTimeDiff == 0L) fetchTimeDiff = 28800L;

        if (reactionsPrefVal.equals("0")) return false;

        // Fresh means a nonzero fetch time less than the interval ago; with 28800 s, 28,799
        // seconds after the fetch is still fresh.
        return lastFetched != 0L && currentTimeStamp - lastFetched < fetchTimeDiff;
    }

    /**
     * Answers from the cache when it is fresh. Otherwise the listener fires only after a response
     * for which isSuccessful() holds, and never on a failure.
     */
    public final void loadReactions(long timestamp, String language, ReactionsListener listener) {
        // The timestamp is stored as the fetch time only after a successful fetch, and
        // isCacheFresh compares it with seconds, so callers pass seconds.
        if (this.isCacheFresh()) {
            List<Reaction> cachedReactions = getCachedReactions();
            listener.onReactionsReceived(cachedReactions);
        } else {
            fetchReactions(timestamp, language, listener);
        }
    }

    /**
     * The caller's timestamp, not the time of the response, becomes reactionsLastFetched. A null
     * listener means a successful response only updates the cache.
     */
    public final void fetchReactions(long timestamp, String language, ReactionsListener listener) {
        ValneLioApplication.getRetrofit().create(ReactionsApi.class)
                .getReactions(language)
                .enqueue(new retrofit2.Callback<List<Reaction>>() {
                    @Override
                    public final void onResponse(retrofit2.Call<List<Reaction>> call, retrofit2.Response<List<Reaction>> response) {
                        // The fetch time is stored only when isSuccessful() holds. A null body gives the
                        // listener an empty list and leaves the cached JSON as it was.
                        if (response.isSuccessful()) {
                            AppUtils.putPreference(context, "reactionsLastFetched", Long.valueOf(timestamp));
                            List<Reaction> fetchedReactions = response.body();
                            List<Reaction> reactions;
                            if (fetchedReactions != null) {
                                cacheReactions(fetchedReactions);
                                reactions = fetchedReactions;
                            } else {
                                reactions = new ArrayList<>();
                                reactions.clear();
                            }
                            if (listener != null) {
                                listener.onReactionsReceived(reactions);
                            }
                        }
                    }

                    @Override
                    public final void onFailure(retrofit2.Call<List<Reaction>> call, Throwable t) {
                        // Failures are only logged; no fetch time is stored, so the next staleness
                        // check tries again.
                        Log.d("REACTIONS", "Fetch Failed - " + t.getLocalizedMessage());
                    }
                });
    }

    /**
     * The same request and caching as fetchReactions, without a listener. The language is the
     * saved "language" preference, or "hi" when that reads "0".
     */
    private void fetchDefaultReactions(long timestamp) {
        ReactionsApi api = ValneLioApplication.getRetrofit().create(ReactionsApi.class);
        String languagePrefValue = AppUtils.getStringPref(this.context, "language");
        String language = languagePrefValue.equals("0") ? "hi" : languagePrefValue;
        api.getReactions(language).enqueue(new retrofit2.Callback<List<Reaction>>() {
            @Override
            public final void onResponse(retrofit2.Call<List<Reaction>> call, retrofit2.Response<List<Reaction>> response) {
                if (response.isSuccessful()) {
                    AppUtils.putPreference(context, "reactionsLastFetched", Long.valueOf(timestamp));
                    List<Reaction> fetchedReactions = response.body();
                    if (fetchedReactions != null) {
                        cacheReactions(fetchedReactions);
                    }
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<List<Reaction>> call, Throwable t) {
                Log.d("REACTIONS", "Fetch Failed - " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shallow copy: a new ArrayList holding the same Reaction objects, so changing the list's
     * order or size leaves the parsed list alone, but edits to a Reaction reach both.
     */
    private static List<Reaction> copyList(List<Reaction> list) {
        List<Reaction> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i));
        }
        return newList;
    }

    /**
     * Queues the image into Fresco's disk cache only, not its decoded memory cache; the request
     * comes from FrescoHelper.buildRequest.
     */
    public final void prefetchImage(String url) {
        com.facebook.imagepipeline.common.Priority priority = com.facebook.imagepipeline.common.Priority.HIGH;
        com.facebook.imagepipeline.request.ImageRequest imageRequest = FrescoHelper.buildRequest(url);
        imagePipeline.prefetchToDiskCache(imageRequest, this.context);
    }

    /**
     * Replaces any earlier cached JSON with the whole list, then queues a disk prefetch for each
     * reaction's static_url in list order.
     */
    private void cacheReactions(List<Reaction> reactions) {
        String jsonString = toJson(reactions);
        AppUtils.putPreference(this.context, reactionsPrefKey, jsonString);
        prefetchImages(extractStaticUrls(reactions));
    }

    private static List<String> extractStaticUrls(List<Reaction> reactions) {
        List<String> reactionStaticUrls = new ArrayList<>();
        Log.d("REACTIONS", "Building Image List");
        for (Reaction reaction : reactions) {
            reactionStaticUrls.add(reaction.getStatic_url());
        }
        return reactionStaticUrls;
    }

    private void prefetchImages(List<String> urls) {
        for (String url : urls) {
            this.prefetchImage(url);
        }
    }

    /**
     * Reads and parses the preference on every call and returns a fresh shallow copy; nothing is
     * held in memory between calls.
     */
    public final List<Reaction> getCachedReactions() {
        String reactionsJson = AppUtils.getStringPref(this.context, reactionsPrefKey);
        List<Reaction> reactions = fromJson(reactionsJson);
        return copyList(reactions);
    }

    /**
     * The TypeToken carries the generic List<Reaction> type that Gson needs to write and read the
     * elements as Reaction.
     */
    private String toJson(List<Reaction> reactions) {
        Type listType = new com.google.gson.reflect.TypeToken<List<Reaction>>() {
        }.getType();
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        return serializer.toJson(reactions, listType);
    }

    private List<Reaction> fromJson(String jsonString) {
        Type listType = new com.google.gson.reflect.TypeToken<List<Reaction>>() {
        }.getType();
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        return serializer.fromJson(jsonString, listType);
    }

    /**
     * Decodes through the shared Fresco pipeline, with this repository as the caller context. When
     * width and height are both nonzero, the bitmap is scaled to that size with filtering;
     * otherwise it is copied at its own size. fullBitmap true delivers a Bitmap and false a
     * BitmapDrawable, both typed as Object, so the listener casts.
     */
    public final void loadImage(String url, int width, int height, boolean fullBitmap, ImageLoadListener listener) {
        com.facebook.imagepipeline.common.Priority priority = com.facebook.imagepipeline.common.Priority.HIGH;
        com.facebook.imagepipeline.request.ImageRequest imageRequest = FrescoHelper.buildRequest(url);
        com.facebook.datasource.DataSource dataSource;
        (dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this))
                .subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                    @Override
                    public final void onNewResultImpl(Bitmap bitmap) {
                        // The copy is made before dataSource.close(), because the pipeline's
                        // bitmap is valid only inside this callback; only the copy reaches the
                        // main thread.
                        if (dataSource.isFinished() && bitmap != null) {
                            Bitmap processedBitmap = width != 0 && height != 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : Bitmap.createBitmap(bitmap);
                            Handler h = new Handler(context.getMainLooper());
                            if (!fullBitmap) {
                                final Drawable d = new BitmapDrawable(context.getResources(), processedBitmap);
                                h.post(() -> listener.onSuccess(d));
                            } else {
                                Bitmap b = processedBitmap;
                                h.post(() -> listener.onSuccess(b));
                            }
                            dataSource.close();
                        } else {
                            // This branch and onFailureImpl call onFailure on the thread that
                            // delivered the result, not posted to the main thread the way
                            // onSuccess is.
                            listener.onFailure();
                        }
                    }

                    @Override
                    public final void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                        listener.onFailure();
                        if (dataSource != null) {
                            dataSource.close();
                        }
                    }

                }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * Drawable at the decoded size: width and height of 0 skip scaling.
     */
    public final void loadImage(String url, ImageLoadListener listener) {
        loadImage(url, 0, 0, false, listener);
    }

    /**
     * Writing "0" and 0 makes hasCachedReactions false, and makes the next staleness check or
     * loadReactions call fetch again.
     */
    public final void clearCache() {
        AppUtils.putPreference(this.context, "reactionsLastFetched", Long.valueOf(0L));
        AppUtils.putPreference(this.context, reactionsPrefKey, "0");
    }

    /**
     * onSuccess receives a Drawable or a Bitmap, depending on loadImage's fullBitmap flag.
     */
    public interface ImageLoadListener {
        void onSuccess(Object obj);

        void onFailure();
    }
}
