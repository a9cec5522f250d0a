/*
 * Loads a user's hashtags or searches them through TagRepository and moves a HashTagView between
 * three states: list shown, progress container with a loading message, and progress container with
 * an error and retry text. loadHashTags clears the view and shows loading before fetching.
 * searchHashTags skips both and replaces the list on success. Either request uses the current
 * user's id.
 */
package com.valnelio.presenters;

import android.content.Context;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.TagRepository;
import com.valnelio.interaction.network.HashTagCallbacks;

import java.util.ArrayList;

public final class HashTagPresenter extends BasePresenter {
    public static int MODE_LOAD = 1;
    public static int MODE_SEARCH = 2;
    private HashTagView view;
    private User currentUser;
    private Context activityContext;
    private TagRepository repository;

    public HashTagPresenter(Context context, HashTagView view) {
        super(context);
        activityContext = context;
        this.view = view;
        // Read once at construction; every request from this presenter uses this user's id.
        currentUser = ValneLioApplication.getCurrentUser();
        repository = new TagRepository(activityContext);
    }

    /**
     * Loading state hides the list and shows the progress container; the loaded callbacks do
     * the opposite.
     */
    public final void showLoading() {
        view.setListVisible(false);
        view.setProgressContainerVisible(true);
        view.showMessage(true, activityContext.getString(R.string.progress_message_loading), "");
    }

    public final void loadHashTags() {
        view.clearView();
        showLoading();
        fetchHashTags();
    }

    /**
     * Does not change visibility before the request, so callers that want the loading state call
     * showLoading first, as loadHashTags does.
     */
    public final void fetchHashTags() {
        repository.loadTags(currentUser.getId(), new HashTagCallbacks.HashTagListener() {
            @Override
            public void onHashTagsLoaded(ArrayList<HashTag> tags) {
                view.showHashTags(tags, false);
                view.setListVisible(true);
                view.setProgressContainerVisible(false);
            }

            @Override
            public void onError(String error) {
                view.setListVisible(false);
                view.setProgressContainerVisible(true);
                view.showMessage(false, error, activityContext.getString(R.string.retryText));
            }
        });
    }

    /**
     * Unlike loadHashTags, this keeps the current list visible until results or an error arrive.
     */
    public final void searchHashTags(String searchText) {
        repository.searchTags(currentUser.getId(), searchText, new HashTagCallbacks.HashTagListener() {
            @Override
            public void onHashTagsLoaded(ArrayList<HashTag> tags) {
                // The true flag marks these tags for the view as search results rather than the
                // full list.
                view.showHashTags(tags, true);
                view.setListVisible(true);
                view.setProgressContainerVisible(false);
            }

            @Override
            public void onError(String error) {
                view.setListVisible(false);
                view.setProgressContainerVisible(true);
                view.showMessage(false, error, activityContext.getString(R.string.retryText));
            }
        });
    }

    public interface HashTagView {
        void clearView();

        void setProgressContainerVisible(boolean visible);

        void setListVisible(boolean visible);

        void showMessage(boolean remote, String message, String actionText);

        void showHashTags(ArrayList tags, boolean searched);
    }

}
