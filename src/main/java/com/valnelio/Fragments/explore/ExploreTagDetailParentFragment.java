/*
 * A hashtag detail screen that works as the view side of HashTagPresenter. onCreate reads the tag
 * name from the arguments and builds the presenter. onCreateView inflates and binds the layout,
 * and onViewCreated logs the screen and starts the presenter. The presenter then calls back
 * through the HashTagView methods to toggle the loading and content areas, show messages with a
 * retry, fill in the tag header, and finally supply the two tab fragments. TagDetailPagerAdapter
 * serves those fragments to the ViewPager. Tapping the tag title opens the add-post dialog with
 * the tag prefilled.
 */
package com.valnelio.Fragments.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.data.Notice;
import com.valnelio.presenters.hashtag.HashTagPresenter;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ExploreTagDetailParentFragment extends BaseFragment implements HashTagPresenter.HashTagView {

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbarContainer;
    @BindView(R.id.progress_message)
    TextView progressMessages;
    @BindView(R.id.progress_subtext)
    TextView progressSubtext;
    @BindView(R.id.retry_message)
    TextView retryMessage;
    @BindView(R.id.iconView)
    ImageView iconView;
    @BindView(R.id.tagTitleButton)
    TextView tagTitleButton;
    @BindView(R.id.tagDetailText)
    TextView tagDetailText;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.container)
    ViewPager mViewPager;

    /**
     * Null until showTagDetails runs. The pager adapter reads it directly.
     */
    private Fragment tabFragments[];
    private HashTagPresenter presenter;
    private String tagName;
    private TagDetailPagerAdapter pagerAdapter;

    /**
     * The hosting context must be an AddPostActivity2, because the cast fails otherwise. The tag
     * is passed as "#" plus tagName, for example "#music".
     */
    @OnClick(R.id.tagTitleButton)
    public void addPostForTagClicked() {
        ArrayList<String> tags = new ArrayList<>();
        tags.add("#" + tagName);
        AddPostDialog.Companion companion = AddPostDialog.Companion;
        AddPostDialog.Companion.display(context, (AddPostActivity2) context, tags, false);
    }

    /**
     * The two argument keys are read back in onCreate and onViewCreated, so the fragment must be
     * built here for getArguments() to be non-null.
     */
    public static ExploreTagDetailParentFragment newInstance(String tagName, String fromScreen) {
        Bundle tagBundle = new Bundle();
        tagBundle.putString("tagName", tagName);
        tagBundle.putString("parentScreenName", fromScreen);
        ExploreTagDetailParentFragment fragment = new ExploreTagDetailParentFragment();
        fragment.setArguments(tagBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagName = getArguments().getString("tagName");
        // The presenter is created once per fragment, before any view exists. Its callbacks come
        // only after start() in onViewCreated.
        presenter = new HashTagPresenter(getContext(), this, tagName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (container != null) {
            // Clears children still running a disappearing animation in the container before the
            // new view is inflated.
            container.clearDisappearingChildren();
        }
        rootView = inflater.inflate(R.layout.fragment_tag_detail_parent, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        params.put("FROM", getArguments().getString("parentScreenName"));
        params.put("TAG", tagName);
        try {
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TAG_SCREEN_SHOWN, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after ButterKnife.bind, so the presenter's view callbacks find the bound
        // views.
        presenter.start();
    }

    @Override
    public void setupViews() {
        // Of the three callbacks, only onPageSelected does anything: it posts
        // Notice("Destroyed", "1") on the EventBus. The other two are empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                EventBus.getDefault().post(new Notice("Destroyed", "1"));
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        this.progressMessages.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean visible) {
        // With true, mainContent is shown; with false, it is hidden.
        this.mainContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContentVisible(boolean visible) {
        // With true, the progress bar container is shown; with false, it is hidden.
        this.progressbarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(boolean visible, String progressMessage, String retryMessage) {

        if (visible)
            this.progressBar.setVisibility(View.VISIBLE);
        else
            this.progressBar.setVisibility(View.GONE);

        // Both strings must be non-null, since equals is called on them. An empty string hides its
        // view.
        if (progressMessage.equals(""))
            this.progressSubtext.setVisibility(View.GONE);
        else {
            this.progressSubtext.setText(progressMessage);
            this.progressSubtext.setVisibility(View.VISIBLE);
        }

        if (retryMessage.equals(""))
            this.retryMessage.setVisibility(View.GONE);
        else {
            this.retryMessage.setVisibility(View.VISIBLE);
            this.retryMessage.setText(retryMessage);
            // A retry first shows the loading state, then reloads the tag through the presenter.
            this.retryMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.showLoading();
                    presenter.loadTag();
                }
            });
        }
    }

    @Override
    public void showTagDetails(HashTag tag, JsonObject recentTags) {
        // Skipped when the fragment is no longer active. The tabs are not built in that case.
        if (isFragmentActive()) {
            // Child fragment manager, so the tab fragments live inside this fragment.
            pagerAdapter = new TagDetailPagerAdapter(getChildFragmentManager());

            // 1213 puts the recent tab first and hands it the already loaded posts
            if (presenter.getPage() == 1213)
                tabFragments = new Fragment[]{ExploreTagPopularFragment.newInstance(tag, recentTags), ExploreTagTrendingFragment.newInstance(tag)};
            else
                tabFragments = new Fragment[]{ExploreTagTrendingFragment.newInstance(tag, recentTags), ExploreTagPopularFragment.newInstance(tag)};
            // tabFragments is already assigned at this point, which matters because setAdapter and
            // setupWithViewPager read getCount and the page titles right away.
            mViewPager.setAdapter(pagerAdapter);
            tabs.setupWithViewPager(mViewPager);
            // The 4dp indicator height is converted to pixels using the screen's x density.
            tabs.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(getContext(), 4));
            tabs.setTabTextColors(ContextCompat.getColor(context, R.color.blackColor), ContextCompat.getColor(context, R.color.redColorForIcon));
            tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.redColorForIcon));
        }
    }

    @Override
    public void showTag(HashTag tag) {
        tagTitleButton.setText(tag.text);
        // description must be non-null. An empty description hides the detail text.
        if (tag.description.isEmpty()) {
            tagDetailText.setVisibility(View.GONE);
        } else {
            tagDetailText.setVisibility(View.VISIBLE);
            tagDetailText.setText(tag.description);
        }
    }

    /**
     * Serves the tabFragments array built in showTagDetails. Both the count and the items come from
     * that array, so showTagDetails must run before the adapter is used.
     */
    private final class TagDetailPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        TagDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // The position is 0 or 1, since showTagDetails always builds two fragments.
            return tabFragments[position];
        }

        @Override
        public final int getCount() {
            return tabFragments.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles follow the fragment type, not the position, so swapping the order in
            // showTagDetails keeps each title right. ExploreTagPopularFragment gets the "recent" label.
            if (tabFragments[position] instanceof ExploreTagPopularFragment)
                return getString(R.string.tagDetailScreenTabRecentText);
            else
                return getString(R.string.tagDetailScreenTabTrendingText);
        }
    }
}
