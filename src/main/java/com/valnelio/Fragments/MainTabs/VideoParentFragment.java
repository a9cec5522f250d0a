/*
 * Shows a strip of hashtag chips and hosts a child VideoTagFragment for video posts, driven by a
 * HomeVideoPresenter through the HomeVideoView callbacks. The view is inflated and bound, and the
 * presenter created and refreshed, only on the first onCreateView, because rootView is then kept.
 * The presenter switches the progress container, the progress and retry texts and the content
 * area. showVideos appends the received posts and tags, rebuilds the chips and swaps in a new
 * child fragment. Clicking the retry text makes the presenter show loading and fetch again;
 * clicking a chip logs an event and opens that tag's videos.
 */
package com.valnelio.Fragments.MainTabs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.TagView;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Fragments.VideoTagFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.tagvideos.HomeVideoPresenter;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoParentFragment extends BaseFragment implements HomeVideoPresenter.HomeVideoView {
    @BindView(R.id.progressbar_container)
    View progress_container;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.dataView)
    LinearLayout dataView;
    @BindView(R.id.tagParentScrollView)
    HorizontalScrollView tagParentScrollView;
    @BindView(R.id.horizontalTagView)
    LinearLayout horizontalTagView;
    /**
     * Grows with every showVideos call and is not cleared in this class; populateTags draws a chip
     * for each entry.
     */
    ArrayList<HashTag> tags = new ArrayList<>();
    int pageNumber;
    private VideoTagFragment tagFragment;
    private ArrayList<Post> posts = new ArrayList<>();
    private HomeVideoPresenter presenter;
    /**
     * Starts true and is handed to each new VideoTagFragment built in showVideos.
     */
    private boolean autoPlay = true;

    public static VideoParentFragment newInstance() {
        return new VideoParentFragment();
    }

    @Override
    public void onResume() {
        // The host activity must be a ValneLioBaseActivity, or the cast throws.
        super.onResume();
        ((ValneLioBaseActivity) getActivity()).dismissProgressDialog();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState) {
        // rootView survives view recreation, so the presenter is created and refreshed once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parent_video, container, false);
            ButterKnife.bind(this, rootView);
            // The retry listener uses this presenter, so it must exist before the presenter calls
            // showMessage.
            presenter = new HomeVideoPresenter(getContext(), this);
            presenter.refresh();
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void setProgressContainerVisible(boolean visible) {
        if (visible) {
            progress_container.setVisibility(View.VISIBLE);
        } else {
            progress_container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showMessage(boolean showProgressBar, String progressMessage,
        String retryMessage) {
        if (showProgressBar) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }

        // Neither message may be null, since equals is called on it; an empty string hides the
        // matching view instead of showing blank text.
        if (progressMessage.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(progressMessage);
            progress_message.setVisibility(View.VISIBLE);
        }

        if (retryMessage.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retryMessage);
            // Set again on each call with retry text, replacing the previous listener.
            retry_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.showLoading();
                    presenter.fetchData();
                    ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED,
                            new ParamMap().with("screen", "VideoParentFragment"));
                }
            });
        }
    }

    @Override
    public final void showVideos(ArrayList<HashTag> tags,
        ArrayList<Post> posts, int pageNumber,
        HashTag hashTag) {
        Log.i("DebugVideo", "inside updateAndNotifyAdapter");
        // Results are dropped unless isFragmentActive reports true, so nothing is appended or
        // committed then.
        if (isFragmentActive()) {
            Log.i("DebugVideo", "not detached");

            // Posts and tags are appended. populateTags clears the strip and walks the whole list,
            // so each call shows one chip for every stored tag.
            this.posts.addAll(posts);
            this.tags.addAll(tags);
            this.pageNumber = pageNumber;

            // With two calls of three tags each, the list holds six tags and the strip is rebuilt
            // with six chips.
            populateTags();

            // A new child fragment replaces the old one on every call; commitAllowingStateLoss
            // lets this run even after state is saved, and such a change may then be lost on
            // restore.
            tagFragment = VideoTagFragment.newInstance(hashTag, autoPlay);
            getChildFragmentManager().beginTransaction().replace(R.id.videoPostsContainerView, tagFragment)
                .commitAllowingStateLoss();
        }
    }

    public final void refreshTagFragment() {
        // Does nothing before the view is built or before the first showVideos has created a child
        // fragment.
        if (rootView != null && tagFragment != null) {
            tagFragment.refreshList();
        }
    }

    public final void enableAutoPlay() {
        autoPlay = true;
    }

    @Override
    public final void setContentVisible(boolean show) {
        if (show) {
            dataView.setVisibility(View.VISIBLE);
        } else {
            dataView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the screen-shown event with a "from" parameter each time the page becomes visible.
     */
    @Override
    public final void onPageVisible() {
        super.onPageVisible();
        HashMap<String, String> param = new HashMap<>();
        try {
            param.put("from", "VideoParentScreen");
        } catch (Exception e) {
            param.put("from", "FragmentLaunched");
        } finally {
            ((ValneLioApplication) ValneLioApplication.getAppContext())
                .trackEvent(AnalyticsEvents.VIDEO_SCREEN_SHOWN, param);
        }
    }

    private void populateTags() {
        horizontalTagView.removeAllViews();
        for (final HashTag tag : tags) {
            // The '#' is removed from the stored tag itself, so later rebuilds see text already
            // stripped.
            tag.text = tag.text.replace("#", "");
            addTagView(tag);
        }
    }

    private void addTagView(final HashTag tag) {
        // The scroll view is shown only once a chip is added; with an empty tag list its
        // visibility is left unchanged.
        tagParentScrollView.setVisibility(View.VISIBLE);
        TagView tagView = new TagView(context);
        tagView.applySelectedStyle();
        horizontalTagView.addView(tagView.getView());
        tagView.applyCompactStyle();
        tagView.setText(tag.text);
        tagView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ValneLioBaseActivity) VideoParentFragment.this.context)
                    .logEvent("VideoTagClicked", new ParamMap().with("category", tag.text));
                // The captured tag is final, so each chip opens the tag it was built for.
                ActivityNavigator.openHashTagVideos(context, tag);
            }
        });
    }
}
