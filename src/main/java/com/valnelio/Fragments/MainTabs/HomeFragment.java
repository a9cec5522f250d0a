/*
 * Runs the home tab: it loads post categories into a ViewPager with sliding tabs, shows an upload
 * progress banner driven by PostComposer and FeedQuery events from EventBus, and opens a share
 * dialog and plays a sound when a post finishes. onAttach must store context before onCreate
 * registers the local broadcast receivers and the bus subscription, and onDestroy undoes both. The
 * view is inflated once and the stored rootView is returned on later onCreateView calls. onStop
 * saves the open category id, and the next setupTabs reads it to pick the starting tab. stateSaved
 * gates every share dialog so none is shown after the state is saved.
 */
package com.valnelio.Fragments.MainTabs;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.SearchActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Fragments.PostShareDialogFragment;
import com.valnelio.Home.CategoryPagerAdapter;
import com.valnelio.Home.PostsFragment;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.data.Blank;
import com.valnelio.data.FeedQuery;
import com.valnelio.data.Notice;
import com.valnelio.data.PostComposer;
import com.valnelio.data.Spare;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.PostCategoryLoader;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShareActionListener so the share dialogs it opens call back into onFacebookShare and
 * onWhatsAppShare.
 */
public class HomeFragment extends BaseFragment implements PostShareDialogFragment.ShareActionListener {
    @BindView(R.id.homePageViewpager)
    public ViewPager viewPager;
    @BindView(R.id.search_button)
    TextView searchButton;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    @BindView(R.id.fetchingProgressBar)
    ProgressBar fetchingProgressBar;
    @BindView(R.id.noInternetLayoutContainer)
    LinearLayout noInternetLayoutContainer;
    @BindView(R.id.postProgressShareButton)
    Button postProgressShareButton;
    @BindView(R.id.videoCompressionProgressBar)
    ProgressBar videoCompressionProgressBar;
    @BindView(R.id.closeVideoUploadProgressButton)
    ImageView closeVideoUploadProgressButton;
    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.tab_layout_wrapper)
    RelativeLayout tab_layout_wrapper;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.uploadProgressVideoIcon)
    ImageView uploadProgressVideoIcon;
    @BindView(R.id.uploadProgressThumbnail)
    ImageView uploadProgressThumbnail;
    @BindView(R.id.videoProgressBarWrapper)
    RelativeLayout videoProgressBarWrapper;
    @BindView(R.id.videoProgressBar)
    View videoProgressBar;
    @BindView(R.id.videoUploadProgressRelativeLayout)
    RelativeLayout videoUploadProgressRelativeLayout;
    @BindView(R.id.videoUploadProgressTextView)
    TextView videoUploadProgressTextView;
    /**
     * Stays null until setupTabs runs, so every reader either checks it or sits inside a try
     * block.
     */
    CategoryPagerAdapter categoryAdapter;
    /**
     * The tab to select once the adapter is ready: 1 on the first visit, otherwise the index of
     * the stored category; if the stored id is not in the list, it keeps its previous value.
     */
    int currentTabIndex = 0;
    /**
     * Set in onAttach and used for dialogs, preferences, services and casts to
     * ValneLioBaseActivity.
     */
    private Context context;
    /**
     * Plays the completion sound; each new player releases the previous one first, and onPause
     * releases the current one.
     */
    MediaPlayer mediaPlayer;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * On each page selection it logs the new channel and then posts a Notice on the default bus.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            trackCurrentChannel();
            EventBus.getDefault().post(new Notice("Destroyed", "1"));
        }

        @Override
        public void onPageScrolled(int i, float v, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * True from onSaveInstanceState until onResume or onActivityCreated; while it is true no share
     * dialog is shown, because showing a fragment dialog after the state is saved throws
     * IllegalStateException.
     */
    private boolean stateSaved = false;

    /**
     * Rebuilds the tabs whenever the "UserDataUpdated" local broadcast arrives.
     */
    private BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCategories();
        }
    };
    /**
     * Hides the upload banner on the "hideUploadPopupForQuotaLimit" local broadcast.
     */
    private BroadcastReceiver uploadPopupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            videoUploadProgressRelativeLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Any exception here is printed and swallowed, including a failed cast of the context or of
     * the first page.
     */
    public final void showShareDialog(Post post) {
        try {
            PostShareDialogFragment postShareDialog = new PostShareDialogFragment();
            postShareDialog.setListener(HomeFragment.this);
            postShareDialog.setPost(post);

            // Checkin posts open the dialog in share mode 11; other posts keep the dialog's
            // default mode.
            if (post.getPostType().equals("checkin"))
                postShareDialog.setShareMode(11);

            postShareDialog.setListener(this);
            postShareDialog.show(((ValneLioBaseActivity) context).getSupportFragmentManager(), "");

            // After the dialog opens it jumps to the first tab and refreshes that feed; getItem(0)
            // must be a PostsFragment, otherwise the ClassCastException goes to the catch below.
            viewPager.setCurrentItem(0);
            ((PostsFragment) categoryAdapter.getItem(0)).refreshFeed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first; "no" does nothing, and "yes" logs the event, posts a Blank
     * event, stops both the transfer and upload services and hides the banner.
     */
    @OnClick
    public void closeVideoUploadProgressButton(View v) {
        new AlertDialog.Builder(context).setMessage(getResources().getString(R.string.cancelAddPostConfirmationDialogText)).setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CLOSE_VIDEO_UPLOAD_PROGRESS_BUTTON, new HashMap<String, String>());

                EventBus.getDefault().post(new Blank());
                Intent intent = new Intent(context, TransferService.class);
                context.stopService(intent);
                Intent backgroundService = new Intent(context, UploadService.class);
                context.stopService(backgroundService);
                videoUploadProgressRelativeLayout.setVisibility(View.GONE);
            }
        }).setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Called from onCreateView, the user data receiver and the reload button; it reads the
     * categories for the host activity and hands them to setupTabs.
     */
    public final void loadCategories() {
        ArrayList<PostCategory> categoryList = PostCategoryLoader.loadPostCategories(getActivity());
        setupTabs(categoryList);
    }

    /**
     * When the views are not bound yet, or any step throws, it hands off to scheduleSetupTabs and
     * tries again later. Otherwise it builds a fresh adapter, picks the starting tab and lets
     * updateCategories call back when the pages are ready.
     */
    private void setupTabs(ArrayList<PostCategory> categoryList) {
        try {
            if (viewPager == null || sliding_tabs == null) {
                scheduleSetupTabs(categoryList);
                return;
            } else {
                categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager(), context);

                // Worked example: stored id 7 and category ids [3, 7, 9] give currentTabIndex 1.
                // The loop does not break, so the last matching category decides.
                if (!AppUtils.getBooleanPref(context, "homeScreenSeenAlready"))
                    currentTabIndex = 1;
                else {
                    // The preference is stored as a long and cast to int here before it is
                    // compared with category ids.
                    int lastOpenCategory = (int) AppUtils.getLongPref(context, "lastOpenedCategoryId");
                    for (PostCategory category : categoryList) {
                        if (category.getId() == lastOpenCategory)
                            currentTabIndex = categoryList.indexOf(category);
                    }
                }

                // onConfirm posts its work to the UI thread, so the view changes run on the main
                // thread whatever thread calls it.
                categoryAdapter.updateCategories(categoryList, new ActionListener() {
                    @Override
                    public synchronized void onConfirm() {
                        ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tab_layout_wrapper.setVisibility(View.VISIBLE);
                                // Raises the indicator to 4dp, replacing the 2dp set in
                                // onCreateView.
                                sliding_tabs.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(getContext(), 4));
                                viewPager.setAdapter(categoryAdapter);
                                categoryAdapter.notifyDataSetChanged();
                                viewPager.setCurrentItem(currentTabIndex);
                                // Keeps one page on each side of the current page alive.
                                viewPager.setOffscreenPageLimit(1);
                                viewPager.setVisibility(View.VISIBLE);
                                fetchingProgressBar.setVisibility(View.GONE);
                                EventBus.getDefault().post(new Spare());
                                // Marks the first visit as done, so later setups restore the last
                                // category instead of forcing tab 1.
                                AppUtils.putPreference(context, "homeScreenSeenAlready", Boolean.TRUE);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            // Runs as soon as updateCategories returns, which may be before onConfirm has set the
            // adapter.
            registerPageListener();
        } catch (Exception e) {
            scheduleSetupTabs(categoryList);
            e.printStackTrace();
        }
    }

    /**
     * Incremented only inside the retry runnable and never reset here, so at most five retries are
     * queued over the fragment's life.
     */
    private int retryCount = 0;

    // Retries the tab setup up to five times, half a second apart, until the views are ready.
    private void scheduleSetupTabs(ArrayList<PostCategory> categoryList) {
        if (retryCount < 5)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    setupTabs(categoryList);
                }
            }, 500);
    }

    /**
     * The two receivers and the bus registration made here are undone in onDestroy; the two
     * methods must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userDataReceiver, new IntentFilter("UserDataUpdated"));
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadPopupReceiver, new IntentFilter("hideUploadPopupForQuotaLimit"));

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Drops views in the container that are still animating out before this fragment's
            // view is returned.
            container.clearDisappearingChildren();
        }

        // Inflates and binds only on the first call; later calls reuse the stored view and only
        // log HOME_SHOWN for the current channel.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
            sliding_tabs.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(getContext(), 2));
            // The pager has no adapter yet at this point; the tabs fill in once onConfirm in
            // setupTabs sets it.
            sliding_tabs.setupWithViewPager(viewPager);
            searchButton.setTypeface(UiUtils.getIconTypeface(getContext()));
            reloadButton.setTypeface(UiUtils.getIconTypeface(getContext()));
            loadCategories();
        } else {
            if (viewPager != null && categoryAdapter != null && categoryAdapter.getCategories().size() > 0) {
                HashMap<String, String> props = new HashMap<String, String>();
                String categoryName = categoryAdapter.getCategories().get(viewPager.getCurrentItem()).getName();
                props.put("Channel", categoryName);
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.HOME_SHOWN, props);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the adapter is still null, so trackCurrentChannel logs HOME_SHOWN with
        // empty properties.
        trackCurrentChannel();
    }

    private void registerPageListener() {
        // Removing before adding keeps repeated setupTabs runs from stacking duplicate listeners.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final void trackCurrentChannel() {
        // Logs only while attached and visible to the user; the finally block logs HOME_SHOWN even
        // when the channel lookup fails, just without the "Channel" entry.
        if (context != null && getUserVisibleHint()) {
            HashMap<String, String> props = new HashMap<>();
            try {
                String categoryName = categoryAdapter.getCategories().get(viewPager.getCurrentItem()).getName();
                props.put("Channel", categoryName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.HOME_SHOWN, props);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    /**
     * Returns quietly when there is no pager, no adapter or no page; otherwise, if the current
     * page is a PostsFragment, it shows its refresh spinner and reloads the feed.
     */
    public final void refreshCurrentPage() {
        try {
            if (viewPager == null)
                return;

            int currentPagePosition = viewPager.getCurrentItem();

            if (categoryAdapter == null || categoryAdapter.getCount() <= 0)
                return;
            if (categoryAdapter.getItem(currentPagePosition) instanceof PostsFragment) {
                if ((PostsFragment) categoryAdapter.getItem(currentPagePosition) != null)
                    ((PostsFragment) categoryAdapter.getItem(currentPagePosition)).swipeRefreshLayout.setRefreshing(true);
                ((PostsFragment) categoryAdapter.getItem(currentPagePosition)).refreshFeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same channel log as the reuse branch of onCreateView, guarded against a missing or empty
     * adapter; onPageVisible calls it.
     */
    private void refreshCurrentChannel() {
        if (viewPager != null && categoryAdapter != null && categoryAdapter.getCategories().size() > 0) {
            HashMap<String, String> props = new HashMap<String, String>();
            String categoryName = categoryAdapter.getCategories().get(viewPager.getCurrentItem()).getName();
            props.put("Channel", categoryName);
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.HOME_SHOWN, props);
        }
    }

    @Override
    public final void onFacebookShare(Post post) {
        // Both share callbacks forward the post to ActivityNavigator along with the target channel
        // name.
        ActivityNavigator.openPostShare(context, post, "facebook");
    }

    @Override
    public final void onWhatsAppShare(Post post) {
        ActivityNavigator.openPostShare(context, post, "whatsapp");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the context stored in onAttach, matching the registrations made in onCreate.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(userDataReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadPopupReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onResume or onActivityCreated, the share dialogs are suppressed.
        stateSaved = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stateSaved = false;
    }

    @OnClick
    public void searchClicked(View view) {
        // isReleaseBuild is inherited: release builds open SearchActivity and other builds open
        // ShantiActivity.
        if (isReleaseBuild())
            startActivity(new Intent(getContext(), SearchActivity.class));
        else
            startActivity(new Intent(context, ShantiActivity.class));
    }

    @OnClick
    public void addContactClicked(View v) {
    }

    @OnClick
    public void reloadButtonClickHandler() {
        HashMap<String, String> props = new HashMap<>();
        // The retry event records this class's simple name as the "screen" property.
        props.put("screen", getClass().getSimpleName());
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, props);
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        loadCategories();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is not cleared after release; a later completion releases this player again
        // before it replaces it.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPageVisible() {
        super.onPageVisible();
        refreshCurrentChannel();
    }

    /**
     * Delivered on the main thread; updateVideoIcon runs first for every event, then the flags
     * choose the banner state. caption is read as the thumbnail URI and rating as the progress
     * fraction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostComposer event) {
        updateVideoIcon(event);
        switch (event.flags) {
            case PostComposer.ItemType.HIDDEN:
                videoCompressionProgressBar.setVisibility(View.GONE);
                videoUploadProgressRelativeLayout.setVisibility(View.GONE);
                postProgressShareButton.setVisibility(View.GONE);
                break;
            case PostComposer.ItemType.COMPRESSING:
                videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
                videoCompressionProgressBar.setVisibility(View.VISIBLE);
                videoUploadProgressTextView.setText(getString(R.string.fileUploadProgressCompressing));
                uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));
                break;
            // STARTED shows the banner and hides the retry button, then runs through the PROGRESS
            // branch as well.
            case PostComposer.ItemType.STARTED:
                videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
                postProgressShareButton.setVisibility(View.GONE);
                uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));
                // falls through to show the upload progress
            case PostComposer.ItemType.PROGRESS:
                uploadProgressThumbnail.setImageURI(Uri.parse(event.caption));
                videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
                Log.i("percent", String.valueOf(event.rating));
                videoProgressBarWrapper.setVisibility(View.VISIBLE);
                final PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) videoProgressBar.getLayoutParams();
                // PercentRelativeLayout reads widthPercent as a fraction, so a rating of 0.4 fills
                // 40% of the wrapper; the log above prints the raw value.
                params.getPercentLayoutInfo().widthPercent = event.rating;
                videoProgressBar.requestLayout();

                videoUploadProgressTextView.setText(context.getString(R.string.videoUploadProgressPosting));
                videoCompressionProgressBar.setVisibility(View.GONE);
                break;
            case PostComposer.ItemType.COMPLETED:
                final Post post = event.post;
                new PostCellBase(post);
                videoUploadProgressRelativeLayout.setVisibility(View.GONE);

                // The banner is hidden even when the state is saved; only the share dialog is
                // skipped.
                if (!stateSaved) {
                    showShareDialog(post);
                }

                // A new player is created on every completion. The previous one is released first,
                // and the last one is released in onPause.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = SoundUtils.createMediaPlayer(context);
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                break;
            case PostComposer.ItemType.FAILED:
                // For public failures the event's location field is shown as the message and no
                // retry button appears; other failures show the retry text and button.
                if (event.isPublic)
                    videoUploadProgressTextView.setText(event.location);
                else
                    videoUploadProgressTextView.setText(getString(R.string.fileUploadRetry));
                videoProgressBarWrapper.setVisibility(View.GONE);
                videoCompressionProgressBar.setVisibility(View.GONE);
                closeVideoUploadProgressButton.setVisibility(View.VISIBLE);

                if (event.isPublic == false) {
                    postProgressShareButton.setText(getResources().getString(R.string.uploadRetryText));
                    postProgressShareButton.setVisibility(View.VISIBLE);
                    postProgressShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                postProgressShareButton.setVisibility(View.GONE);
                                videoCompressionProgressBar.setVisibility(View.GONE);
                                videoUploadProgressRelativeLayout.setVisibility(View.VISIBLE);
                                // If send throws, the catch shows the button again; on success the
                                // listener is cleared so a second tap cannot send it twice.
                                event.shareIntent.send();
                                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.POST_RETRY_CLICKED, new HashMap<String, String>());
                                postProgressShareButton.setOnClickListener(null);
                            } catch (Exception e) {
                                postProgressShareButton.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the video icon only when the title is exactly "video"; a null title throws here,
     * before the switch in the caller runs.
     */
    private void updateVideoIcon(PostComposer postComposer) {
        if (postComposer.title.equals("video"))
            uploadProgressVideoIcon.setVisibility(View.VISIBLE);
        else
            uploadProgressVideoIcon.setVisibility(View.GONE);
    }

    /**
     * Every query type except FAILED hides the banner, opens the share dialog in mode 11 unless
     * the state is saved, and plays the sound; unlike showShareDialog, it neither changes tab nor
     * refreshes a feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedQuery event) {
        if (event.type != FeedQuery.QueryType.FAILED) {
            videoUploadProgressRelativeLayout.setVisibility(View.GONE);

            if (!stateSaved) {
                PostShareDialogFragment postShareDialog = new PostShareDialogFragment();
                postShareDialog.setListener(HomeFragment.this);
                postShareDialog.setPost(event.getPost());
                postShareDialog.setShareMode(11);
                postShareDialog.setListener(HomeFragment.this);
                postShareDialog.show(((ValneLioBaseActivity) context).getSupportFragmentManager(), "");
            }

            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = SoundUtils.createMediaPlayer(context);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        try {
            // Saves the open category's id before super.onStop; when the adapter is missing or the
            // index is out of range, the catch leaves the previous value in place.
            AppUtils.putPreference(context, "lastOpenedCategoryId", Long.valueOf(categoryAdapter.getCategories().get(viewPager.getCurrentItem()).getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }
}
