/*
 * Loads the current user's search history through SearchRepository and keeps the entries in a list
 * the view reads with getPlaceholders. start sets up the views, shows the loading message and
 * sends the request. Either callback then refreshes the view, shows the content and clears
 * loading, but only a result changes the list.
 */
package com.valnelio.presenters.search;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.DefaultText;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.search.SearchRepository;
import com.valnelio.interaction.network.TempleCallbacks;
import com.valnelio.presenters.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills the list with the user's earlier searches (the history answer's "results", each a
 * DefaultText) once the history request succeeds; on an error the list keeps what it held.
 */
public final class PlaceholderListPresenter extends BasePresenter {
    /**
     * Never reassigned: fillPlaceholders clears and refills it, so a reference from
     * getPlaceholders stays current.
     */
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
        this.view.setupViews();
        this.showLoading();
        this.loadPlaceholders();
    }

    public final void showLoading() {
        this.view.setContentVisible(false);
        this.view.setLoading(true);
        // The loading message has no action label.
        this.view.showMessage(this.context.getString(R.string.progress_message_loading), "");
    }

    public final void loadPlaceholders() {
        this.repository.loadHistory(this.currentUser.getId(), new TempleCallbacks.SettingsListener() {
            @Override
            public void onError(String message) {
                // The error message is not shown; the view is only refreshed with whatever the
                // list still holds.
                view.notifyDataChanged();
                view.setContentVisible(true);
                view.setLoading(false);
            }

            @Override
            public void onResult(JsonObject result) {
                // The list is filled before notifyDataChanged so that the refresh sees the new
                // entries.
                fillPlaceholders(result);
                view.notifyDataChanged();
                view.setContentVisible(true);
                view.setLoading(false);
            }
        });
    }


    /**
     * Replaces what the list held with the answer's entries.
     */
    private void fillPlaceholders(JsonObject result) {
        this.placeholders.clear();
        // Gson parses the "results" element as an array of DefaultText, kept in array order.
        Collections.addAll(this.placeholders, new Gson().fromJson(result.get("results"), DefaultText[].class));
    }

    /**
     * Returns the live list as a raw ArrayList.
     */
    public final ArrayList getPlaceholders() {
        return this.placeholders;
    }

    public interface PlaceholderListView {
        void setupViews();

        void showMessage(String message, String actionLabel);

        void setLoading(boolean b);

        void notifyDataChanged();

        void setContentVisible(boolean b);

    }
}
