/*
 * Drives a topic picker. It loads the user's topics for the stored language and splits them into
 * fixed topics, which are only counted, and selectable topics, which go into `topics` and are
 * handed to the view. Taps change subscription state on the view's list: in edit mode a tap
 * toggles a topic, otherwise it moves a newly chosen topic up to the subscribed block.
 * saveSubscriptions posts the ids of the subscribed entries in `topics`. setSwipeCallback must be
 * called before a load finishes, because processTopics passes the fixed-topic count to it as the
 * swipe threshold.
 */
package com.valnelio.presenters;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.api.TopicSelectionService;
import com.valnelio.interaction.network.TopicSelectionCallbacks;
import com.valnelio.helper.swipe.SwipeCallback;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class TopicSelectionPresenter extends BasePresenter  {
    /**
     * Raw list whose entries are checked with instanceof before use, so anything other than
     * TopicSelectionModel is skipped when counting or saving. A TitleWithButtonModel is looked for
     * only at index 0.
     */
    private ArrayList topics         = new ArrayList();
    /**
     * Number of subscribed topics in the last loaded response, fixed ones included; only
     * processTopics sets it.
     */
    private int       subscribedCount = 0;
    private Context hostContext;

    private TopicSelectionService store;
    private TopicSelectionView    view;
    private SwipeCallback swipeCallback;

    public TopicSelectionPresenter(Context context, TopicSelectionView view) {
        super(context);
        hostContext = context;
        this.view = view;
        this.store = new TopicSelectionService(context);
    }

    /**
     * The view is refreshed and the loading state shown before the request goes out; the request's
     * callbacks then replace that state.
     */
    public final void start() {
        view.notifyDataChanged();
        showLoading();
        loadTopics();
    }

    public final void loadTopics() {

        // The language sent is the string preference "language" read from the host context.
        this.store.fetchTopicList(ValneLioApplication.getCurrentUser().getId(), AppUtils.getStringPref(hostContext,"language"), new TopicSelectionCallbacks.TopicListListener() {
            @Override
            public void onTopicsLoaded(ArrayList<TopicSelectionModel> response) {
                // processTopics has to run before setTopics, because it is what fills `topics`.
                // Each successful load clears the list and subscribedCount before refilling them.
                TopicSelectionPresenter.this.processTopics(response);
                view.scrollToTop();
                view.setTopics(topics);
                view.setContentVisible(true);
                view.setProgressContainerVisible(false);
            }

            @Override
            public void onError(String message) {
                // On error the content stays hidden and the progress area shows the message with a
                // retry label, with isLoading false.
                view.setContentVisible(false);
                view.setProgressContainerVisible(true);
                String retryText = hostContext.getString(R.string.retryText);
                view.showMessage(false, message, retryText);
            }
        });
    }

    public final void saveSubscriptions() {
        // subscribedCount is changed only by processTopics, so clicks after loading do not affect
        // it. When nothing was subscribed at load time and nothing is subscribed now, no request
        // is sent and the view is told the save succeeded.
        if (this.subscribedCount == 0 && this.countSubscribed() == 0) {
            this.view.onSaveSuccess();
        } else {
            JsonObject payload = new JsonObject();
            JsonArray subscriptions = new JsonArray();
            // Fixed topics never enter `topics`, so their ids are never in this array.
            for (Object next : this.topics) {
                if (next instanceof TopicSelectionModel) {
                    TopicSelectionModel topic = (TopicSelectionModel) next;
                    if (topic.subscribed) {
                        subscriptions.add(topic.id);
                    }
                }
            }

            // The user id here comes from the static ValneLioApplication.user field, while
            // loadTopics uses getCurrentUser.
            payload.addProperty("user", Long.valueOf(ValneLioApplication.user.getId()));
            payload.add("categories", subscriptions);
            Log.i("TAG__", subscriptions.toString());
            this.store.updateTopicList(payload, new TopicSelectionCallbacks.TopicSaveListener() {
                @Override
                public void onSaved() {
                    view.onSaveSuccess();
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(hostContext, message, Toast.LENGTH_SHORT).show();
                    view.onSaveFailed();
                }
            });
        }
    }

    private void processTopics(ArrayList<TopicSelectionModel> response) {
        // Sorts the response in place by TopicSelectionModel's natural order, so `topics` keeps
        // that order.
        Collections.sort(response);
        TitleWithButtonModel buttonModel = new TitleWithButtonModel();
        buttonModel.editStatus = false;
        buttonModel.titleText = hostContext.getString(R.string.topicSelectionYourChannelText);
        Iterator iterator = response.iterator();

        // count tallies only fixed topics and becomes the swipe threshold.
        int count = 0;
        this.topics.clear();
        this.subscribedCount = 0;


        while (iterator.hasNext()) {
            TopicSelectionModel topic = (TopicSelectionModel) iterator.next();
            // isFixed is a nullable Boolean, and null counts as not fixed. Example: five topics,
            // two of them fixed and one other subscribed, give count 2, subscribedCount 3 and
            // three entries in `topics`.
            if (topic.isFixed != null && topic.isFixed) {
                ++count;
                ++this.subscribedCount;
            } else if (topic.subscribed) {
                ++this.subscribedCount;
            }

            if (topic.isFixed == null || !topic.isFixed.booleanValue()) {
                this.topics.add(topic);
            }
        }


        // Throws NullPointerException if setSwipeCallback was not called first.
        this.swipeCallback.setThreshold(count);
    }

    /**
     * Counts the current subscription flags in `topics`, so unlike subscribedCount it reflects
     * taps made after loading.
     */
    public final int countSubscribed() {
        int count = 0;
        Iterator iterator = this.topics.iterator();

        while (iterator.hasNext()) {
            Object topic = iterator.next();
            if (topic instanceof TopicSelectionModel && ((TopicSelectionModel) topic).subscribed) {
                ++count;
            }
        }

        return count;
    }


    public final void showLoading() {
        this.view.setContentVisible(false);
        this.view.setProgressContainerVisible(true);
        this.view.showMessage(true, this.hostContext.getString(R.string.progress_message_loading), "");
    }

    public final void setSwipeCallback(SwipeCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    private void toggleEditable() {
        // Flips every topic's editable flag, so two calls restore the original state.
        for (int i = 0; i < this.topics.size(); ++i) {
            Object current = this.topics.get(i);
            if (current instanceof TopicSelectionModel) {
                ((TopicSelectionModel) current).editable = !((TopicSelectionModel) current).editable;
            }
        }

    }

    public final void toggleEditStatus() {
        // On an empty list get(0) throws IndexOutOfBoundsException; when index 0 is not a
        // TitleWithButtonModel, nothing changes.
        if (this.topics.get(0) instanceof TitleWithButtonModel) {
            TitleWithButtonModel data = (TitleWithButtonModel) this.topics.get(0);
            data.editStatus = !data.editStatus;
            this.topics.set(0, data);
            this.toggleEditable();
        }

    }

    public final void onTopicClicked(int position) {
        try {
            // Works on the list returned by the view, not on `topics`. A position of -1 or an
            // empty list skips the change but still scrolls and notifies. Any exception is caught
            // and printed, and the view is then not refreshed; examples are a cast failure on a
            // non-topic entry or a host that is not a ValneLioBaseActivity.
            if (!this.view.getTopics().isEmpty() && position != -1) {
                ArrayList topics = this.view.getTopics();

                TopicSelectionModel topic = (TopicSelectionModel) topics.get(position);
                // Fixed topics ignore taps.
                if (topic.isFixed == null || !topic.isFixed) {
                    // In edit mode a tap toggles the subscription in place and logs selected or
                    // unselected with no parameters.
                    if (topic.editable) {
                        if (topic.subscribed) {
                            ((ValneLioBaseActivity) this.hostContext).logEvent(AnalyticsEvents.CHANNEL_UNSELECTED,new HashMap<String, String>());
                            topic.subscribed = false;
                            topics.set(position, topic);
                        } else {
                            topic.subscribed = true;
                            ((ValneLioBaseActivity) this.hostContext).logEvent(AnalyticsEvents.CHANNEL_SELECTED,new HashMap<String, String>());
                            topics.set(position, topic);
                        }
                    } else if (!topic.subscribed) {
                        TopicSelectionModel temp = (TopicSelectionModel) topics.remove(position);
                        temp.subscribed = true;
                        topics.add(this.countSubscribed(), temp);
                        HashMap<String,String> params = new HashMap<>();
                        params.put("Channel",""+topic.id);

                        ((ValneLioBaseActivity) this.hostContext).logEvent(AnalyticsEvents.CHANNEL_SELECTED,params);
                    }
                }
            }
            this.view.scrollToTop();
            this.view.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contents of `topics` without telling the view, and always returns 0.
     */
    public final int replaceTopics(ArrayList topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        return 0;
    }

    public interface TopicSelectionView {


        void notifyDataChanged();

        void setTopics(ArrayList topics);

        void setContentVisible(boolean visible);

        void showMessage(boolean isLoading, String message, String actionLabel);

        void setProgressContainerVisible(boolean show);

        void scrollToTop();

        ArrayList getTopics();

        void notifyItemChanged(int position);

        void onSaveSuccess();

        void onSaveFailed();
    }


}
