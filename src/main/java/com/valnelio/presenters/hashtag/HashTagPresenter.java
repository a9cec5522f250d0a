/*
 * Loads one hashtag's page for the current user through TagLoader and shows it in a HashTagView.
 * start sets up the views, shows the loading message and sends the request. A result is parsed off
 * the UI thread by handleResponse, while an error shows the message with a retry label. The page
 * value sent is fixed at construction and never changes here.
 */
package com.valnelio.presenters.hashtag;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.tag.TagLoader;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.presenters.BasePresenter;

import java.lang.reflect.Type;

public final class HashTagPresenter extends BasePresenter {

    /**
     * Set again in the constructor to the same value and passed unchanged to every request;
     * getPage returns it.
     */
    private int page = 1214;
    private Context context;
    private HashTagView view;
    private final String tag;
    private User currentUser;
    private TagLoader tagLoader;

    public HashTagPresenter(Context context, HashTagView view, String tag) {
        super(context);
        this.context = context;
        this.view = view;
        this.tag = tag;
        this.page = 1214;
        this.currentUser = ValneLioApplication.getCurrentUser();
        this.tagLoader = new TagLoader(this.context);
    }

    public final void start() {
        this.view.setupViews();
        this.showLoading();
        this.loadTag();
    }

    public final void loadTag() {
        this.tagLoader.loadTags(this.currentUser.getId(), this.tag, this.page, new TagLoader.TagCallback() {
            @Override
            public void onResult(JsonObject result) {
                handleResponse(result);
            }

            @Override
            public void onError(String message) {
                // The error state uses the same setLoading(false) and setContentVisible(true) pair
                // as showLoading; only the message and the action label differ.
                view.setLoading(false);
                view.setContentVisible(true);
                view.showMessage(false, message, context.getString(R.string.retryText));
            }
        });
    }

    /**
     * Loading is shown with setLoading(false) and setContentVisible(true). A successful parse uses
     * the reverse pair, so the view decides what each flag means.
     */
    public final void showLoading() {
        this.view.setLoading(false);
        this.view.setContentVisible(true);
        this.view.showMessage(true, this.context.getString(R.string.progress_message_loading), "");
    }

    public final int getPage() {
        return this.page;
    }

    /**
     * Parsing runs on the shared thread pool, and the view is updated back on the UI thread.
     * Requires the context to be a ValneLioBaseActivity and the result to hold a "tag" object;
     * otherwise the worker thread throws and the view is never updated.
     */
    private void handleResponse(final JsonObject result) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
            @Override
            public void run() {
                Gson serializer = new Gson();
                // The anonymous TypeToken subclass captures HashTag as the target type for Gson.
                Type type = new TypeToken<HashTag>() {

                }.getType();
                final HashTag tag = (HashTag) serializer
                        .fromJson(result.get("tag").getAsJsonObject(), type);
                ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is shown before its details, and the details call also receives
                        // the full raw result.
                        view.showTag(tag);
                        view.showTagDetails(tag, result);
                        view.setLoading(true);
                        view.setContentVisible(false);
                    }
                });
            }
        });
    }

    public interface HashTagView {

        void setupViews();

        void showTag(HashTag tag);

        void showTagDetails(HashTag tag, JsonObject result);

        void setLoading(boolean b);

        void showMessage(boolean b, String message, String action);

        void setContentVisible(boolean b);


    }
}
