/*
 * Lets the user subscribe to topics, reorder them by drag and save the choice. A
 * TopicSelectionPresenter does the loading and saving; the fragment implements its view interface
 * and switches progress, messages and list visibility on its request. Order matters: onCreate
 * makes the presenter, onCreateView binds the views, and onViewCreated starts the presenter. The
 * presenter's notifyDataChanged call builds the adapter and swipe helper, and only after that can
 * setTopics, notifyItemChanged and scrollToTop be used. The topics list is one instance shared
 * with the adapter and the presenter, and closing the screen saves through the presenter before
 * the activity finishes.
 */
package com.valnelio.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.TopicSelectionAdapter;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;
import com.valnelio.helper.swipe.ItemClearListener;
import com.valnelio.helper.swipe.SwipeCallback;
import com.valnelio.presenters.TopicSelectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicSelectionFragment extends BaseFragment implements TopicSelectionAdapter.ReorderListener,
        ItemClearListener, TopicSelectionPresenter.TopicSelectionView {

    @BindView(R.id.topicRecyclerView)
    RecyclerView topicRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    @BindView(R.id.closeButton)
    TextView closeButton;


    /**
     * Raw list shared by reference: getTopics returns it to the presenter and the adapter reads
     * it; setTopics appends rather than replaces.
     */
    ArrayList topics = new ArrayList();
    private TopicSelectionAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private SwipeCallback touchCallback;
    private TopicSelectionPresenter presenter;

    /**
     * Has no overridden methods; it only fills the adapter's click-listener argument.
     */
    TopicSelectionAdapter.ClickListener listener = new TopicSelectionAdapter.ClickListener() {
    };

    public static TopicSelectionFragment newInstance() {
        return new TopicSelectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views exist, so its callbacks into this view must wait until start()
        // in onViewCreated.
        presenter = new TopicSelectionPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container != null) {
            container.clearDisappearingChildren();
        }
        View view = inflater.inflate(R.layout.fragment_topic_selection_fragment, container, false);
        ButterKnife.bind(this, view);
        // closeButton shows its text with the typeface from UiUtils.getIconTypeface.
        closeButton.setTypeface(UiUtils.getIconTypeface(context));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, because the presenter calls back into the view methods below.
        presenter.start();
        HashMap<String, String> params = new HashMap<String, String>();
        ((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.CHANNEL_SCREEN_SHOWN, params);
    }


    @Override
    public void notifyDataChanged() {
        // Rebuilds the adapter and touch helper on each call instead of notifying the existing
        // adapter.
        setupRecycler();
    }

    @Override
    public void setProgressContainerVisible(boolean show) {
        if (show) {
            progressbar_container.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(boolean progressVisible, String messageString, String retryString) {
        if (progressVisible) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
        if (messageString.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(messageString);
            progress_message.setVisibility(View.VISIBLE);
        }
        if (retryString.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retryString);
            retry_message.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Inside the anonymous listener getClass() is the listener class, so
                    // getEnclosingClass() is needed to log the fragment's class name.
                    params.put("screen", getClass().getEnclosingClass().getName());
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, params);
                    // Puts the screen back into the loading state, then asks for the topics again.
                    presenter.showLoading();
                    presenter.loadTopics();
                }
            });
        }
    }

    @Override
    public void scrollToTop() {
        // Passes the subscribed count to the swipe callback's drag flags; touchCallback exists
        // only after setupRecycler has run.
        touchCallback.setDragFlags(presenter.countSubscribed());
    }

    @Override
    public void setTopics(ArrayList topics) {
        // Needs the adapter from setupRecycler; the adapter sees the new items because it holds
        // this same list.
        this.topics.addAll(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        // The toast text follows the topic's current subscribed flag, naming the topic in the
        // added or removed message.
        TopicSelectionModel topic = (TopicSelectionModel) topics.get(position);
        boolean categorySubscribed = topic.subscribed;
        if (categorySubscribed) {
            Toast.makeText(context, getContext().getString(R.string.channelAddedText, topic.name), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getContext().getString(R.string.channelRemovedText, topic.name), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public ArrayList getTopics() {
        return topics;
    }

    @Override
    public void setContentVisible(boolean visible) {
        if (visible) {
            topicRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topicRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The binding class wires this to closeButton clicks; the progress dialog stays up until
     * onSaveSuccess or onSaveFailed dismisses it.
     */
    @OnClick
    public void closeActivity(View v) {
        ((ValneLioBaseActivity) context).showProgressDialog();
        presenter.saveSubscriptions();
    }

    @Override
    public void onSaveSuccess() {
        // A null context means the fragment is no longer attached, so it only finishes the
        // activity, if there still is one.
        if (context != null) {
            ((ValneLioBaseActivity) context).dismissProgressDialog();
            // The caller gets RESULT_OK with categoriesUpdated=true.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("categoriesUpdated", true);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            // Posting to the current thread's looper runs the navigation after the current
            // callback has returned.
            Handler refreshHandler = new Handler();
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.openShantiAndFinish(context);
                    getActivity().finish();
                }
            });
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void setupRecycler() {
        // A span count of 1 makes the grid a single column.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        topicRecyclerView.setLayoutManager(mLayoutManager);
        // Removal in the adapter goes to presenter.onTopicClicked with the item's position; the
        // fragment passes itself as the last two listener arguments.
        adapter = new TopicSelectionAdapter(getActivity(), topics, listener, new TopicSelectionAdapter.RemoveListener() {
            @Override
            public void onRemoved(int position) {
                presenter.onTopicClicked(position);
            }
        }, this, this);
        setupTouchHelper();
        topicRecyclerView.setAdapter(adapter);

    }

    private void setupTouchHelper() {
        // The callback is bound to the adapter just built and is handed to the presenter, so a
        // rebuilt adapter gets a fresh callback.
        touchCallback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(topicRecyclerView);
        presenter.setSwipeCallback(touchCallback);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag of the given row through the shared ItemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }

    public final TopicSelectionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onReordered(ArrayList data) {
        // The reordered list goes to the presenter, which holds the order that will be saved.
        presenter.replaceTopics(data);
    }

    @Override
    public void onSaveFailed() {
        // No result is set here, so the caller receives the activity's default result code.
        if (context != null) {
            ((ValneLioBaseActivity) context).dismissProgressDialog();
        }
        Handler refreshHandler = new Handler();
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                // The post runs later, when the fragment may no longer be attached, so the
                // activity is checked first.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
    }
}
