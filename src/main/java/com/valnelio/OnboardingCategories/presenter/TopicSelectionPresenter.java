/*
 * Connects the topic-selection screen to the network repository; init must run first to store the
 * context and view and create the repository. loadTopics then reads the saved language preference
 * and asks for onboarding topics, and saveTopics sends the chosen topic ids with the current
 * user's id. Results come back through repository callbacks and are passed to the
 * TopicSelectionView. The view hears of a loaded list, a load failure (shown as no internet), a
 * finished save, or a save failure (shown as an error toast).
 */
package com.valnelio.OnboardingCategories.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.OnboardingCategories.repository.TopicSelectionRepository;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.ListIterator;

public final class TopicSelectionPresenter {

    public interface TopicSelectionView {
        void onCategoriesLoaded(ArrayList<TopicSelectionModel> topics);
        void showNoInternet();
        void hideLoaderAndProceed();
        void showErrorToast();
    }

    private Context context;
    private TopicSelectionView view;
    private TopicSelectionRepository repository;
    private ArrayList<TopicSelectionModel> selectedTopics;

    public final void init(Context context, TopicSelectionView view) {
        this.context = context;
        this.view = view;
        this.repository = new TopicSelectionRepository();
        this.selectedTopics = new ArrayList<>();
    }

    public final void loadTopics() {
        String lang = AppUtils.getStringPref(this.context, "language");
        // Both an HTTP error response and a transport failure reach onError here, so every failed
        // load is reported to the view as no internet.
        repository.fetchTopicsForOnboarding(lang, new TopicSelectionRepository.FetchCallback() {
            @Override
            public final void onSuccess(ArrayList<TopicSelectionModel> topics) {
                view.onCategoriesLoaded(topics);
            }

            @Override
            public final void onError() {
                view.showNoInternet();
            }
        });
    }

    public final void saveTopics(ArrayList<TopicSelectionModel> topics) {
        JsonObject payload = new JsonObject();
        JsonArray categories = new JsonArray();
        ListIterator<TopicSelectionModel> iterator = topics.listIterator();
        TopicSelectionModel topic;
        // A null entry fails the instanceof test and is skipped, so for the list [A, null, B] the
        // array holds only A.id and B.id.
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof TopicSelectionModel) {
                topic = (TopicSelectionModel)object;
                categories.add(topic.id);
            }
        }
        // ValneLioApplication.user must be non-null by the time a save happens.
        payload.addProperty("user", ValneLioApplication.user.getId());
        // The body sent has the shape {"user": id, "categories": [ids]}; an empty topic list still
        // sends an empty categories array rather than omitting it.
        payload.add("categories", categories);
        repository.saveTopicSelection(payload, new TopicSelectionRepository.UpdateCallback() {
            @Override
            public final void onSuccess() {
                view.hideLoaderAndProceed();
            }

            @Override
            public final void onError() {
                view.showErrorToast();
            }
        });
    }
}
