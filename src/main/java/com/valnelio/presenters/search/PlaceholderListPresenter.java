package com.valnelio.presenters.search;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.DefaultText;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.search.SearchRepository;
import com.valnelio.interaction.network.TempleCallbacks;
import com.valnelio.presenters.BasePresenter;

import java.util.ArrayList;

/**
 * Fills a fixed list of placeholder entries once the history request finishes, whether it succeeds
 * or fails.
 */
public final class PlaceholderListPresenter extends BasePresenter {
    private ArrayList<DefaultText> placeholders = new ArrayList();
    private Context                context;
    private PlaceholderListView    view;
    private User                   currentUser;
    private SearchRepository       repository;

    public PlaceholderListPresenter(Context context, PlaceholderListView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.currentUser = ValneLioApplication.getCurrentUser();
        this.repository = new SearchRepository(this.context);
    }

    public final void start() {
        this.view.hideContent();
        this.showLoading();
        this.loadPlaceholders();
    }

    public final void showLoading() {
        this.view.setContentVisible(false);
        this.view.setLoading(true);
        this.view.showMessage(this.context.getString(R.string.progress_message_loading), "");
    }

    public final void loadPlaceholders() {
        // The history result is ignored, and both outcomes lead to the same view updates.
        this.repository.loadHistory(this.currentUser.getId(), new TempleCallbacks.SettingsListener() {
            @Override
            public void onSettingsError(String message) {
                fillPlaceholders();
                view.notifyDataChanged();
                view.setContentVisible(true);
                view.setLoading(false);
            }

            @Override
            public void onSettingsSaved(JsonObject result) {
                fillPlaceholders();
                view.notifyDataChanged();
                view.setContentVisible(true);
                view.setLoading(false);
            }
        });
    }


    /**
     * Adds 15 entries on every call without clearing, so each reload grows the list by 15.
     */
    private void fillPlaceholders() {

        for (int i = 0; i < 15; ++i) {
            DefaultText placeholder = new DefaultText();
            // Every entry carries the same value.
            placeholder.value = "mandir";
            this.placeholders.add(placeholder);
        }

    }

    public final ArrayList getPlaceholders() {
        return this.placeholders;
    }

    public interface PlaceholderListView {
        void hideContent();

        void showMessage(String message, String actionLabel);

        void setLoading(boolean b);

        void notifyDataChanged();

        void setContentVisible(boolean b);

    }
}
