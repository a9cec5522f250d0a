/*
 * Activity that plays a scheduled video feed in stages: an initial card, a pre video, the main
 * video on ExoPlayer or YouTube, a post video, and a loading view. The presenter drives it by
 * calling the show methods. Each one hides the keyboard, resets the description animation, picks
 * the content view through showContentView, starts playback through playUrls or showYoutubePlayer,
 * and logs the state unless ignoreStateChange is set. Reactions float over the video, and comments
 * go to page 1 of a ViewPager whose adapter is created lazily in showVideoInfo. onResume sets
 * startTimeMs and onDestroy logs watch time from it, and most methods read
 * presenter.getCurrentState(), so they expect onCreate to have run and a state to exist.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.BackPopupBottomSheet;
import com.valnelio.CustomViews.FLoatingAnimation.FloatingLayout;
import com.valnelio.MiniAppNative.LiveVideo.model.Comment2;
import com.valnelio.MiniAppNative.LiveVideo.model.User2;
import com.valnelio.MiniAppNative.LiveVideo.model.card.CardInfo;
import com.valnelio.MiniAppNative.LiveVideo.model.card.LiveVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.MainVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.PostVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.VideoInfoCard;
import com.valnelio.Models.Reaction;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Implements both presenter callback interfaces, so the single object passed to the presenter in
 * onCreate serves as its view and its playback controls.
 */
public class LiveFeedActivity extends VideoPlayerActivity implements LiveFeedPresenter.LiveFeedView,
        LiveFeedPresenter.LiveFeedControls {

    /**
     * Holds the comment pages; the comment methods below cast page 1 of commentsAdapter to
     * LiveFeedCommentFragment.
     */
    @BindView(R.id.comments_list)
    ViewPager commentListViewPager;

    @BindView(R.id.reactions_container)
    LinearLayout reactionsHorizontalView;

    @BindView(R.id.floating_layout)
    FloatingLayout floatingLayout;

    @BindView(R.id.horizontal_reactionsbar_view)
    HorizontalScrollView bottomReactionView;

    @BindView(R.id.bottom_add_comment_view)
    RelativeLayout bottomAddCommentView;

    @BindView(R.id.add_comment_edittext_view)
    EditText addCommentEdiTextView;

    @BindView(R.id.open_comment_view)
    TextView openAddCommentView;

    @BindView(R.id.comment_send_textview)
    TextView commentSendTextView;

    @BindView(R.id.addcomment_layout_progressbar)
    ProgressBar addCommentProgressBar;

    @BindView(R.id.commentprogressbar_view)
    ProgressBar commentProgressBarView;

    @BindView(R.id.live_parent_view)
    RelativeLayout liveParentView;

    @BindView(R.id.videoParentView_live)
    RelativeLayout commentParentView;

    @BindView(R.id.parentView)
    RelativeLayout parentView;

    @BindView(R.id.video_description_minor_view)
    RelativeLayout videoDesMinorView;

    @BindView(R.id.des_title_text)
    TextView videoDesTitleView;

    @BindView(R.id.des_title_img)
    SimpleDraweeView videoDesIcon;

    @BindView(R.id.video_description_animated_view)
    TextView videoDesAnimatedView;

    @BindView(R.id.horizontal_divider_view)
    View horizontalDividerView;

    @BindView(R.id.exo_player_view)
    SimpleExoPlayerView exoPlayerVideoView;

    @BindView(R.id.loader_view)
    RelativeLayout loaderView;

    @BindView(R.id.controller_buttons)
    LinearLayout controllerButtonParentView;

    @BindView(R.id.below_video_parent_view)
    RelativeLayout belowVideoParentView;

    @BindView(R.id.live_comments_text)
    LinearLayout liveCommentsTextLinearLayout;

    @BindView(R.id.youtubePlayerView)
    RelativeLayout youtubePlayerView;

    /**
     * Created by showVideoView for the initial card and removed by releaseVideoView, so it is null
     * while any other content view is shown.
     */
    MandliView videoView;

    /**
     * Replaced by a new instance on every showContentView(2); other view types detach it from
     * parentView, but the field keeps pointing at the old instance.
     */
    public EmptyStateView errorView;

    private LiveFeedPresenter presenter;

    private String feedId;

    /**
     * A one-element array so the anonymous animation listeners can advance it; it indexes the
     * description line now shown and is reset to 0 by resetVideoViews and at the end of each run.
     */
    final int[] animationIndex = {0};

    /**
     * Non-null only while the YouTube container is in use; playUrls, showInitMode, showPreVideo,
     * showPostVideo and onDestroy each destroy and clear it.
     */
    YouTubePlayerSupportFragment youtubeFragment;

    /**
     * Set in youtubeListener when initialization succeeds without a restored player, and used by
     * seekToLive and the playback callbacks.
     */
    public YouTubePlayer youtubePlayer;
    /**
     * Milliseconds subtracted from the elapsed time in seekToLive. It is 0 until the intro lines
     * finish in showMainVideo, then 20000, and onDestroy sets it back to 0.
     */
    int seekOffsetMs = 0;

    /**
     * Passed to animateDescription: when non-null the lines play once in the large scale style and
     * onDone runs at the end instead of looping.
     */
    private interface AnimationDoneCallback {
        void onDone();
    }

    /**
     * Set by the layout listener from listenKeyboardLayout; while true, the pager callbacks keep
     * the live comments header visible whatever the page.
     */
    private boolean keyboardVisible = false;


    /**
     * Set by showVideoInfo and cleared by showPreVideo, showPostVideo and onDestroy; readers see
     * it through isVideoInfoShown.
     */
    private boolean videoInfoShown = false;

    /**
     * When true, the show methods skip logStateChange.
     */
    private boolean ignoreStateChange = false;

    /**
     * Start of the watch-time window; onResume resets it, so logWatchTime measures only from the
     * last resume.
     */
    private long startTimeMs;

    @Override
    protected void onResume() {
        super.onResume();
        // Network state is refreshed before it is read, and the presenter is resumed only when the
        // device is online.
        NetworkUtils.refresh();
        if (NetworkUtils.isOnline(this))
            presenter.resume();
        if (videoView != null) {
            // The initial card view is present only in the init state, so its animation restarts
            // only there.
            videoView.startAnimation();
        }
        startTimeMs = System.currentTimeMillis();
        // resumePlayer does nothing when no player exists yet.
        resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and the presenter and stops the init card animation, mirroring onResume.
        pausePlayer();
        presenter.hideKeyboard(parentView);
        presenter.pause();
        if (videoView != null) {
            videoView.stopAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // The condition reduces to: a state exists and it is not STATE_INIT_MODE. Only then is
        // leaving confirmed through a bottom sheet; otherwise back works normally.
        if (hasVideoState() && !(hasVideoState() && presenter.getCurrentState().stateName.equals("STATE_INIT_MODE"))) {
            final BackPopupBottomSheet sheet = new BackPopupBottomSheet(this);
            if (!sheet.isShowing()) {
                sheet.show();
            }
            sheet.setListener(new BackPopupBottomSheet.BackPopupListener() {
                @Override
                public void onBackClicked() {
                    sheet.dismiss();
                    // When this activity is the task root, confirming goes to the home screen
                    // instead of finishing into nothing.
                    if (isTaskRoot()) {
                        navigateToHome();
                    } else {
                        // The qualified super call reaches the activity's own back handling from
                        // inside the anonymous listener.
                        LiveFeedActivity.super.onBackPressed();
                    }
                }

                @Override
                public void onCancelClicked() {
                    sheet.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasVideoState() {
        return presenter != null && presenter.getCurrentState() != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Watch time and state are logged before any field is reset, so they still reflect the
        // session being closed.
        releasePlayer();
        if (presenter != null) {
            if (presenter.getCurrentState() != null) {
                logWatchTime(presenter.getCurrentState().stateName);
            } else {
                // Used when the presenter exists but has not reported a state yet.
                logWatchTime("INIT");
            }
        }
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
        }
        // These resets run because static or reused state could otherwise carry into the next
        // session.
        commentsLoaded = false;
        seekOffsetMs = 0;
        videoInfoShown = false;
        if (youtubeFragment != null) {
            youtubeFragment.onDestroy();
            youtubeFragment = null;
        }
        if (youtubePlayer != null) {
            youtubePlayer.release();
            youtubePlayer = null;
        }
        if (videoView != null) {
            videoView.stopAnimation();
            videoView = null;
        }
        resetVideoViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feed);
        ButterKnife.bind(this);
        // The launching intent must carry extras with a feedId string; getExtras() returning null
        // throws here.
        feedId = getIntent().getExtras().getString("feedId");
        presenter = new LiveFeedPresenter(this);
        // start is called before the listeners below are attached, so the presenter may call back
        // into views that ButterKnife has already bound.
        presenter.start(feedId);
        addCommentEdiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With text already typed, tapping the field re-registers the keyboard listener
                // when the root height minus liveParentView's measured height is under 100 px,
                // treated here as the keyboard not yet taking space.
                if (addCommentEdiTextView.getText().toString().trim().length() != 0) {
                    if ((liveParentView.getRootView().getHeight() - liveParentView.getMeasuredHeight()) < 100) {
                        listenKeyboardLayout();
                    }
                }
            }
        });
        // Lets the layout draw under the system bars instead of being padded by them.
        parentView.setFitsSystemWindows(false);
    }


    @Override
    public void setupReactionsAndComments() {
        // Reactions are requested from the presenter, which answers through setReactions; the
        // comment spinner stays visible until showComment hides it.
        presenter.showReactions();
        commentProgressBarView.setVisibility(View.VISIBLE);
        // The send button text is drawn with an icon typeface, so its label is a glyph.
        commentSendTextView.setTypeface(UiUtils.getIconTypeface(this));
        enableCommentInput();
        showReactionBar();
    }

    /**
     * Switches to the YouTube container and releases the ExoPlayer. The fragment is taken from the
     * layout and initialized only when none is held. playUrls and the show methods drop it
     * again. A failed cast or initialize is caught and printed.
     */
    public void showYoutubePlayer() {
        youtubePlayerView.setVisibility(View.VISIBLE);
        exoPlayerVideoView.setVisibility(View.GONE);
        releasePlayer();
        if (youtubeFragment == null) {
            try {
                youtubeFragment = (YouTubePlayerSupportFragment)
                        getSupportFragmentManager().findFragmentById(R.id.youtubesupportfragment);
                youtubeFragment.initialize(getResources().getString(R.string.youtube_api_key), youtubeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Hides YouTube, shows ExoPlayer and decides per state whether to reuse the current playlist
     * or build a new one. Each branch leaves a player for the shared setup at the end, which loops
     * the current item and keeps the controller permanently visible.
     */
    public void playUrls(ArrayList<String> urlList) {
        youtubePlayerView.setVisibility(View.GONE);
        exoPlayerVideoView.setVisibility(View.VISIBLE);
        if (youtubeFragment != null) {
            youtubeFragment.onDestroy();
            youtubeFragment = null;
        }
        if (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO")) {
            // In the pre video, a false result from startPlayback is followed by seeking the
            // existing player back to its start.
            if (!startPlayback(urlList)) {
                seekToStart();
            }
            getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        } else if (presenter.getCurrentState().stateName.equals("STATE_VIDEO")) {
            // The short circuit means getPostId is compared only after window 0 was reached. The
            // playlist is rebuilt when the seek fails or the first URL differs from the main URL
            // that showPreVideo stored; the cleared post id then makes the next comparison fail.
            if (!seekToWindow(0) ||
                    !presenter.getPostId().equals(urlList.get(0))) {
                releasePlayer();
                startPlayback(urlList);
                presenter.setPostId("");
            }
            getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        } else if (presenter.getCurrentState().stateName.equals("STATE_POST_VIDEO")) {
            // The post video is the second item of an existing playlist; if that window can't be
            // reached, or no player exists, a new playlist starts.
            if (!seekToWindow(1)) {
                startPlayback(urlList);
            }
            if (getPlayer() == null) {
                startPlayback(urlList);
            }

            getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        getPlayer().setPlayWhenReady(true);
        exoPlayerVideoView.setPlayer(getPlayer());
        exoPlayerVideoView.setKeepScreenOn(true);
        // A timeout of 0 turns off auto-hiding, and with hide-on-touch off the controller stays
        // shown.
        exoPlayerVideoView.setControllerShowTimeoutMs(0);
        exoPlayerVideoView.setControllerHideOnTouch(false);
    }


    @Override
    public void setVolume(float volume) {
        if (getPlayer() != null) {
            getPlayer().setVolume(volume);
        }
    }

    @Override
    public float getVolume() {
        // Returns 0 with no player, which the show methods rely on to skip muting until a player
        // exists.
        if (getPlayer() != null) {
            return getPlayer().getVolume();
        } else
            return 0.0f;
    }

    @Override
    public void showReactionIcon(Bitmap reactionBitmap) {
        // The reaction bitmap comes from presenter.loadReactionIcon and is handed to
        // FloatingLayout for its floating effect.
        floatingLayout.addFloatingIcon(reactionBitmap);
    }

    @Override
    public void setReactions(ArrayList<Reaction> reactions) {
        // One ReactionItemView per reaction is appended to the container; a second call appends
        // another set, since the container is not cleared.
        for (Reaction reaction : reactions) {
            ReactionItemView reactionView = new ReactionItemView(getApplicationContext());
            reactionView.bind(reaction);
            reactionsHorizontalView.addView(reactionView.getView());
            reactionView.setOnReactionClickListener(new ReactionItemView.OnReactionClickListener() {
                @Override
                public void onReactionClick(Reaction reaction) {
                    // Each tap logs the current state label, feed, reaction key and the current
                    // user's id and status before the presenter loads the floating icon.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("from", stateLabel(presenter.getCurrentState().stateName));
                    params.put("postId", feedId);
                    params.put("reactionType", reaction.getNameKey());
                    params.put("userId", "" + ValneLioApplication.getCurrentUser().getId());
                    params.put("userStatus", "" + ValneLioApplication.getCurrentUser().getStatus());
                    logEvent(AnalyticsEvents.LIKE_BUTTON_CLICKED, params);
                    presenter.loadReactionIcon(reaction, floatingLayout);
                }
            });
        }
    }


    @Override
    public void setCommentInputVisible(boolean isVisible) {
        // Called after a comment was handled: re-enables input, empties the field, closes the
        // keyboard and re-lays out the player, then returns to the reaction bar because the field
        // is now blank.
        enableCommentInput();
        addCommentEdiTextView.getText().clear();
        presenter.hideKeyboard(addCommentEdiTextView);
        layoutVideoPlayer();
        showReactionBar();
        // On page 0, the page without comments, the live comments header is hidden.
        if (commentListViewPager.getCurrentItem() == 0)
            liveCommentsTextLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showComment(Comment2 comment) {
        // Comments that arrive before initCommentsPager has created the adapter only mark the load
        // and hide the spinner; the comment itself is not shown.
        commentsLoaded = true;
        commentProgressBarView.setVisibility(View.GONE);
        if (commentsAdapter != null) {
            ((LiveFeedCommentFragment) commentsAdapter.getItem(1)).addComment(comment);
        }

    }

    @Override
    public void setComments(ArrayList<Comment2> comments) {
        if (commentsAdapter != null) {
            ((LiveFeedCommentFragment) commentsAdapter.getItem(1)).addOldComments(comments);
        }
    }

    @Override
    public void clearComments() {
        if (commentsAdapter != null) {
            ((LiveFeedCommentFragment) commentsAdapter.getItem(1)).clearComments();
        }
    }

    @Override
    public void removeComment(Comment2 comment) {
        if (commentsAdapter != null) {
            ((LiveFeedCommentFragment) commentsAdapter.getItem(1)).removeComment(comment);
            ((LiveFeedCommentFragment) commentsAdapter.getItem(1)).removeComment(comment);
        }
    }

    private boolean commentsLoaded = false;

    /**
     * The same payload is sent under two event names so both receive every state change.
     */
    private void logStateChange(String state) {
        HashMap<String, String> value = new HashMap<>();
        value.put("STATE", state);
        value.put("liveVideoId", feedId);
        value.put("userId", AppUtils.getUserId(this) + "");
        logEvent(AnalyticsEvents.MMTV_START, value);
        logEvent(AnalyticsEvents.MMTV_START2, value);
    }

    /**
     * Splits the time since startTimeMs into whole minutes and a 30-second bucket. For 95 s,
     * toMinutes gives "1", and of the range checks only 91 to 120 contains 95, so the bucket is
     * "90". The checks run in order and a later match overwrites an earlier one, and a duration
     * outside every range leaves the bucket empty.
     */
    private void logWatchTime(String state) {
        long endTimeMs = System.currentTimeMillis();
        long difference = endTimeMs - startTimeMs;
        // Formats start and end as day of month, year, hours and minutes.
        SimpleDateFormat formatter = new SimpleDateFormat("dd,yyyy HH:mm");
        Date date1 = new Date(startTimeMs);
        Date date2 = new Date(endTimeMs);
        HashMap<String, String> value = new HashMap<>();
        value.put("STATE", state);
        value.put("liveVideoId", feedId);
        value.put("userId", AppUtils.getUserId(this) + "");
        long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);
        value.put("timeSpentInMinutes", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(difference)));
        String timeSpentRange = "";
        if (AppUtils.isInRange(seconds, 0, 30)) {
            timeSpentRange = "0";
        }
        if (AppUtils.isInRange(seconds, 31, 60)) {
            timeSpentRange = "30";
        }
        if (AppUtils.isInRange(seconds, 61, 90)) {
            timeSpentRange = "60";
        }
        if (AppUtils.isInRange(seconds, 91, 120)) {
            timeSpentRange = "90";
        }
        if (AppUtils.isInRange(seconds, 121, 150)) {
            timeSpentRange = "120";
        }
        if (AppUtils.isInRange(seconds, 151, 180)) {
            timeSpentRange = "150";
        }
        if (AppUtils.isInRange(seconds, 181, 210)) {
            timeSpentRange = "180";
        }
        if (AppUtils.isInRange(seconds, 211, 240)) {
            timeSpentRange = "210";
        }
        if (AppUtils.isInRange(seconds, 241, 270)) {
            timeSpentRange = "240";
        }
        if (AppUtils.isInRange(seconds, 271, 300)) {
            timeSpentRange = "270";
        }
        if (AppUtils.isInRange(seconds, 301, 330)) {
            timeSpentRange = "300";
        }
        if (AppUtils.isInRange(seconds, 330, 10800)) {
            timeSpentRange = "More than 5 Minutes";
        }
        value.put("timeSpentRange", timeSpentRange);
        value.put("startTime", "" + formatter.format(date1));
        value.put("endTime", "" + formatter.format(date2));
        logEvent(AnalyticsEvents.MMTV_END, value);
        logEvent(AnalyticsEvents.MMTV_END2, value);
    }


    @Override
    public void showInitMode(VideoInfoCard initCard) {
        // Before the init card is shown, both players are torn down and the description animation
        // is reset, so no audio or text carries over.
        presenter.hideKeyboard(addCommentEdiTextView);
        releasePlayer();
        if (youtubeFragment != null) {
            youtubeFragment.onDestroy();
            youtubeFragment = null;
        }
        youtubePlayer = null;
        resetVideoViews();
        HashMap<String, String> params = new HashMap<String, String>();
        logEvent(AnalyticsEvents.TV_INITIAL_SCREEN_SHOWN, params);
        // View type 1 attaches the init card view, so videoView exists for the bind below.
        showContentView(1);
        if (videoView != null)
            videoView.bind(initCard);
        if (!ignoreStateChange) {
            logStateChange(presenter.getCurrentState().stateName);
        }
    }

    @Override
    public void showDescriptionCard() {
        presenter.hideKeyboard(addCommentEdiTextView);
    }

    @Override
    public void showPreVideo(LiveVideoCard preCard) {
        presenter.hideKeyboard(addCommentEdiTextView);
        // Clears any running description animation before the pre video's title and icon are set.
        resetVideoViews();
        youtubePlayerView.setVisibility(View.GONE);
        videoInfoShown = false;
        HashMap<String, String> params = new HashMap<String, String>();
        logEvent(AnalyticsEvents.TV_PRE_VIDEO_SHOWN, params);
        showContentView(3);
        try {
            // Leaving YouTube is wrapped in try/catch so an exception from releasing the fragment
            // or player is printed and the pre video still starts.
            if (youtubeFragment != null) {
                youtubeFragment.onDestroy();
                youtubeFragment = null;
            }
            if (youtubePlayer != null) {
                youtubePlayer.release();
                youtubePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoDesMinorView.setVisibility(View.VISIBLE);
        videoDesTitleView.setText(preCard.title);
        // A blank or null icon URL falls back to the launcher icon; otherwise Fresco loads a 40 dp
        // square thumbnail.
        if (preCard.iconUrl != null && preCard.iconUrl.trim().length() != 0) {
            DraweeController placeHoldController = FrescoHelper.loadThumbnail(Uri.parse(preCard.iconUrl), AppUtils.dpToPixelsByXdpi(this, 40), AppUtils.dpToPixelsByXdpi(this, 40), videoDesIcon);
            videoDesIcon.setController(placeHoldController);
        } else {
            videoDesIcon.setImageDrawable(ContextCompat.getDrawable(this,
                    R.mipmap.ic_launcher));
        }
        // Only a non-YouTube main video is queued behind the pre video. It is also remembered as
        // the post id that playUrls compares in STATE_VIDEO. A YouTube URL is handled by
        // showYoutubePlayer in showMainVideo instead. mainVideoUrl must not be null.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(preCard.preVideoUrl);
        if (!preCard.mainVideoUrl.trim().contains("youtube")) {
            presenter.setPostId(preCard.mainVideoUrl);
            urlList.add(preCard.mainVideoUrl);
        }
        playUrls(urlList);
        // getVolume returns 0 when there is no player, so muting happens only once playUrls
        // has created one.
        if (getVolume() > 0) {
            setVolume(0.0f);
        }
        presenter.playSound(2000L);
        if (!ignoreStateChange)
            logStateChange(presenter.getCurrentState().stateName);
    }

    @Override
    public void showMainVideo(final MainVideoCard mainCard) {
        // Two paths: with no player yet the main video starts at once; with a player left from the
        // pre video, the intro lines first play in the large style and the callback starts the
        // main video.
        presenter.hideKeyboard(addCommentEdiTextView);
        resetVideoViews();
        setDescriptionTextSize(40);
        // No player means the screen opened straight into the main state, so there is no intro and
        // seekOffsetMs stays 0.
        if (getPlayer() == null) {
            HashMap<String, String> params = new HashMap<String, String>();
            logEvent(AnalyticsEvents.TV_MAIN_VIDEO_SHOWN, params);
            if (mainCard.mainVideoUrl.contains("youtube")) {
                showYoutubePlayer();
            } else {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(mainCard.mainVideoUrl);
                playUrls(urlList);
            }
            showContentView(3);
        } else {
            videoDesMinorView.setVisibility(View.VISIBLE);
            animateDescription(LiveFeedTexts.MAIN_VIDEO_INTRO_LINES, true, new AnimationDoneCallback() {
                @Override
                public void onDone() {
                    // From here seekToLive lands 20 s behind the elapsed time: 90 s after
                    // createdAt, it seeks to 70000 ms.
                    seekOffsetMs = 20000;
                    HashMap<String, String> params = new HashMap<String, String>();
                    logEvent(AnalyticsEvents.TV_MAIN_VIDEO_SHOWN, params);
                    if (mainCard.mainVideoUrl.contains("youtube")) {
                        showYoutubePlayer();
                    } else {
                        ArrayList<String> urlList = new ArrayList<String>();
                        urlList.add(mainCard.mainVideoUrl);
                        playUrls(urlList);
                    }
                    showContentView(3);
                }
            });
        }
        if (!ignoreStateChange)
            logStateChange(presenter.getCurrentState().stateName);
        // On the intro path this runs before playUrls, so it adjusts the player left from the pre
        // video while the lines play.
        if (getVolume() > 0) {
            setVolume(0.01f);
        }
        presenter.playSound(2000L);
    }

    @Override
    public void showPostVideo(final CardInfo postVideoCard) {
        presenter.hideKeyboard(addCommentEdiTextView);
        youtubePlayerView.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<String, String>();
        logEvent(AnalyticsEvents.TV_POST_VIDEO_SHOWN, params);
        videoInfoShown = false;
        showContentView(3);
        // Any YouTube fragment and player are released before ExoPlayer takes over.
        try {
            if (youtubeFragment != null) {
                youtubeFragment.onDestroy();
                youtubeFragment = null;
            }
            if (youtubePlayer != null) {
                youtubePlayer.release();
                youtubePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDescriptionTextSize(25);
        videoDesMinorView.setVisibility(View.VISIBLE);
        ArrayList<String> urlList = new ArrayList<String>();
        if (postVideoCard instanceof PostVideoCard) {
            // For a PostVideoCard, title, icon and playback are set only when no player exists;
            // otherwise playUrls is not called here and the existing playlist keeps playing.
            if (getPlayer() == null) {
                resetVideoViews();
                PostVideoCard postCard = (PostVideoCard) postVideoCard;
                videoDesTitleView.setText(postCard.title);
                if (postCard.iconUrl != null && postCard.iconUrl.trim().length() != 0) {
                    DraweeController placeHoldController = FrescoHelper.loadThumbnail(Uri.parse(postCard.iconUrl), AppUtils.dpToPixelsByXdpi(this, 40), AppUtils.dpToPixelsByXdpi(this, 40), videoDesIcon);
                    videoDesIcon.setController(placeHoldController);
                } else {
                    videoDesIcon.setImageDrawable(ContextCompat.getDrawable(this,
                            R.mipmap.ic_launcher));
                }
                urlList.add(postCard.postVideoUrl);
                playUrls(urlList);
            }
        } else {
            // A MainVideoCard reaching this state resets the views and always starts its
            // postVideoUrl.
            resetVideoViews();
            MainVideoCard postCard = (MainVideoCard) postVideoCard;
            videoDesTitleView.setText(postCard.title);
            if (postCard.iconUrl != null && postCard.iconUrl.trim().length() != 0) {
                DraweeController placeHoldController = FrescoHelper.loadThumbnail(Uri.parse(postCard.iconUrl), AppUtils.dpToPixelsByXdpi(this, 40), AppUtils.dpToPixelsByXdpi(this, 40), videoDesIcon);
                videoDesIcon.setController(placeHoldController);
            } else {
                videoDesIcon.setImageDrawable(ContextCompat.getDrawable(this,
                        R.mipmap.ic_launcher));
            }
            urlList.add(postCard.postVideoUrl);
            playUrls(urlList);
        }
        if (!ignoreStateChange)
            logStateChange(presenter.getCurrentState().stateName);

    }

    @Override
    public void showFallback() {
        // Shows the error view with its loading spinner; the online check decides nothing else,
        // since both branches call showLoading.
        presenter.hideKeyboard(addCommentEdiTextView);
        HashMap<String, String> params = new HashMap<String, String>();
        logEvent(AnalyticsEvents.TV_LOADING_SHOWN, params);
        resetVideoViews();
        showContentView(2);
        NetworkUtils.refresh();
        if (!NetworkUtils.isOnline(LiveFeedActivity.this)) {
            // errorView was just created by showContentView(2) above.
            if (errorView != null) {
                getString(R.string.noInternetConnectionText);
                getString(R.string.search_try_something);
                getString(R.string.retryText);
                errorView.showLoading();
            }
        } else {

            if (errorView != null)
                errorView.showLoading();
        }
    }

    /**
     * Stops and clears the description text, returns it to the small size and rewinds
     * animationIndex so the next run starts at the first line.
     */
    private void resetVideoViews() {
        videoDesAnimatedView.setText("");
        setDescriptionTextSize(25);
        if (videoDesAnimatedView.getAnimation() != null) {
            videoDesAnimatedView.getAnimation().reset();
        }
        videoDesAnimatedView.clearAnimation();
        animationIndex[0] = 0;
    }

    /**
     * 1 shows the init card view, 2 a fresh error view, 3 the video layout, and any other value
     * only clears the others. The minor description view is hidden each time, and callers that
     * need it show it again afterwards.
     */
    public void showContentView(int viewType) {
        videoDesMinorView.setVisibility(View.GONE);
        switch (viewType) {
            case 1:
                showVideoView();
                removeErrorView();
                liveParentView.setVisibility(View.GONE);
                break;
            case 2:
                // Each branch first removes the views the others add, so parentView holds at most
                // one of the init card and the current error view.
                releaseVideoView();
                removeErrorView();
                showErrorView();
                liveParentView.setVisibility(View.GONE);
                break;
            case 3:
                releaseVideoView();
                removeErrorView();
                layoutVideoPlayer();
                liveParentView.setVisibility(View.VISIBLE);
                break;
            default:
                releaseVideoView();
                removeErrorView();
                liveParentView.setVisibility(View.GONE);
                break;
        }
    }

    private void releaseVideoView() {
        if (videoView != null) {
            // Stops the animation before the view is detached so it doesn't keep running on a
            // removed view.
            videoView.stopAnimation();
            parentView.removeView(videoView.getView());
            videoView = null;
        }
    }

    private void showVideoView() {
        // Created only once; its share button goes through the same shareButtonClicked path as the
        // share container.
        if (videoView == null) {
            videoView = new MandliView(this, new MandliView.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    shareButtonClicked();
                }
            });
            parentView.addView(videoView.getView());
            videoView.startAnimation();
        }
    }

    private void removeErrorView() {
        if (errorView != null)
            parentView.removeView(errorView.getView());
    }

    /**
     * A new EmptyStateView is created on each call. showContentView removes the previous one
     * before calling this.
     */
    private void showErrorView() {
        errorView = new EmptyStateView(this);
        parentView.addView(errorView.getView());
    }


    /**
     * Shows videoInfoStrings one by one: each line fades in, waits, fades out, then
     * animateDescription calls itself with the next index. With a callback, lines use the 40 size
     * with a 1 s hold and onDone runs after the last. Without one, the hold is 4 s and the whole
     * set restarts after 2 s while a pre or post video is still shown.
     */
    public void animateDescription(
            String[] videoInfoStrings,
            boolean fade,
            final AnimationDoneCallback callback) {
        final Animation animation;
        if (callback != null) {
            setDescriptionTextSize(40);
            animation = AnimationUtils.loadAnimation(LiveFeedActivity.this, R.anim.text_anim_livefeed_scale);
        } else {
            setDescriptionTextSize(25);
            animation = AnimationUtils.loadAnimation(LiveFeedActivity.this, R.anim.text_anim_livefeed_on);
        }
        // The index lives outside the call, so every recursive call and resetVideoViews share it.
        if (animationIndex[0] < videoInfoStrings.length) {
            // Lines are parsed as HTML, so markup in the strings is rendered as formatting.
            videoDesAnimatedView.setText(Html.fromHtml(videoInfoStrings[animationIndex[0]]));
            animation.reset();
            videoDesAnimatedView.startAnimation(animation);
            // The listener is attached right after starting; the end callback still fires because
            // the animation runs on later frames.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation endedAnimation) {
                    final Animation animation = AnimationUtils.loadAnimation(LiveFeedActivity.this, R.anim.text_anim_livefeed_off);
                    animation.reset();
                    if (callback != null) {
                        // The start offset is how long the line stays visible before fading out.
                        animation.setStartOffset(1000);
                        endedAnimation.setDuration(100);
                    } else {
                        animation.setStartOffset(4000);
                    }
                    videoDesAnimatedView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (true) {
                                // Advancing here, after the fade-out ends, keeps each line visible
                                // for its whole in, hold and out cycle.
                                animationIndex[0]++;
                                animateDescription(videoInfoStrings, true, callback);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            animationIndex[0] = 0;
            if (callback != null) {
                setDescriptionTextSize(40);
                // onDone runs once per completed run; with three lines it comes after the third
                // fade-out.
                callback.onDone();
            } else {
                setDescriptionTextSize(25);
                videoDesAnimatedView.setText("");
                // restart the description loop while a pre or post video is still showing
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The state is checked again because it may have changed during the 2 s
                        // delay, which ends the loop.
                        if (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO")
                                || presenter.getCurrentState().stateName.equals("STATE_POST_VIDEO")) {
                            animateDescription(videoInfoStrings, true, callback);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Passing no callback selects the small looping style used for pre and post video information.
     */
    private void showDescription(String[] videoInfoStrings) {
        animateDescription(videoInfoStrings, true, null);
    }

    @OnClick(R.id.comment_send_textview)
    public void commentSendClicked() {
        // Blank or whitespace-only input is ignored. Otherwise input is disabled with a spinner
        // until enableCommentInput runs again, through setCommentInputVisible or
        // setupReactionsAndComments.
        if (addCommentEdiTextView.getText().toString().trim().length() != 0) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("from", stateLabel(presenter.getCurrentState().stateName));
            params.put("postId", feedId);
            logEvent(AnalyticsEvents.POST_COMMENT_BUTTON_CLICKED, params);
            disableCommentInput();
            presenter.hideKeyboard(addCommentEdiTextView);
            // The text is read again after disabling; disabling does not clear the field, so the
            // same trimmed text is sent.
            presenter.sendComment(addCommentEdiTextView.getText().toString().trim());
        }
    }


    @OnClick(R.id.open_comment_view)
    public void showAddCommentClicked() {
        // The listener is registered before the keyboard opens so the first layout pass with the
        // keyboard is seen and the comment bar appears.
        listenKeyboardLayout();
        addCommentEdiTextView.getText().clear();
        // Clears the key listener's meta state stored in the text as well as its characters.
        TextKeyListener.clear(addCommentEdiTextView.getText());
        presenter.showKeyboard(addCommentEdiTextView);
    }


    @OnClick(R.id.share_container)
    public void shareButtonClicked() {
        logEvent(AnalyticsEvents.TV_SHARE_CLICKED, new HashMap<String, String>());
        // The share text and state name come from the current state card, so the share reflects
        // the stage being watched.
        showShareSheet(presenter.getCurrentState().shareButtonText,
                presenter.getCurrentState().stateName,
                feedId);
    }

    public void goBack() {
        onBackPressed();
    }

    public void setLoaderVisible(boolean loaderVisible) {
        loaderView.setVisibility(loaderVisible ? View.VISIBLE : View.GONE);
    }

    public void showCommentBar() {
        bottomReactionView.setVisibility(View.GONE);
        bottomAddCommentView.setVisibility(View.VISIBLE);
    }

    public void showReactionBar() {
        // The reaction bar comes back only when the comment field is blank, so a typed draft keeps
        // the comment bar open.
        if (addCommentEdiTextView.getText().toString().trim().length() == 0) {
            addCommentEdiTextView.getText().clear();
            bottomReactionView.setVisibility(View.VISIBLE);
            bottomAddCommentView.setVisibility(View.GONE);
        }
    }

    private void hideControllerButtons() {
        controllerButtonParentView.setVisibility(View.GONE);
    }

    private void disableCommentInput() {
        addCommentEdiTextView.setEnabled(false);
        addCommentProgressBar.setVisibility(View.VISIBLE);
        commentSendTextView.setVisibility(View.GONE);
    }

    private void enableCommentInput() {
        addCommentEdiTextView.setEnabled(true);
        addCommentProgressBar.setVisibility(View.GONE);
        commentSendTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call adds a new layout listener; it removes itself only after it has seen the keyboard
     * open and then closed.
     */
    private void listenKeyboardLayout() {

        liveParentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                liveParentView.getGlobalVisibleRect(r);
                int screenHeight = liveParentView.getRootView().getHeight();
                // the keyboard is treated as open when it covers more than 15% of the screen
                if ((double) (screenHeight - r.bottom) > screenHeight * 0.15) {
                    // With ExoPlayer on screen, the divider drops its margin and sits at the top
                    // while typing.
                    if (!isYoutubeVisible()) {
                        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                        dividerLayoutParams.setMargins(0, 0, 0, 0);
                        horizontalDividerView.setLayoutParams(dividerLayoutParams);
                    }

                    // In the pre video the minor description view is hidden while typing and shown
                    // again when the keyboard closes.
                    if (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO")) {
                        videoDesMinorView.setVisibility(View.GONE);
                    }
                    showCommentBar();
                    keyboardVisible = true;
                } else {
                    if (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO")) {
                        videoDesMinorView.setVisibility(View.VISIBLE);
                    }
                    layoutVideoPlayer();
                    showReactionBar();
                    // The close branch also runs on layouts before the keyboard opens; only after
                    // an open was seen is the listener removed.
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        liveParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });


    }


    /**
     * Sizes the ExoPlayer view from the state and places the divider under it. A height below 75%
     * of the screen and non-zero is used, raised to at least 200 dp, with the divider at that
     * height. Otherwise the player takes the full screen height and the divider sits at half. If a
     * pre card's height converts to 900 px on a 2000 px screen, 900 is under 1500, so the player
     * is 900 px tall with the divider 900 px down.
     */
    private void layoutVideoPlayer() {
        int screenWidth = AppUtils.getScreenDimension(this, "screenWidth");
        int maxHeight = (int) (AppUtils.getScreenDimension(this, "height") * 0.75);
        int shouldBeHeight = (int) (AppUtils.getScreenDimension(this, "height") * 0.5);
        int minHeight = AppUtils.dpToPx(this, 200);

        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // Pre and post cards give their height as a dp string parsed with Integer.parseInt, which
        // throws on non-numeric text. The main video uses 650 dp on ExoPlayer, and every other
        // case 260 dp.
        int videoHeight = (int) (presenter.getCurrentState().stateName.equals("STATE_POST_VIDEO") ?
                AppUtils.dpToPixelsFloat(LiveFeedActivity.this, (float) Integer.parseInt(((PostVideoCard) presenter.getCurrentState()).height)) :
                (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO") ?
                        AppUtils.dpToPixelsFloat(LiveFeedActivity.this, (float) Integer.parseInt(((LiveVideoCard) presenter.getCurrentState()).height)) :
                        (presenter.getCurrentState().stateName.equals("STATE_VIDEO") && !isYoutubeVisible()) ?
                                AppUtils.dpToPixelsFloat(this, 650.0f) :
                                AppUtils.dpToPixelsFloat(LiveFeedActivity.this, 260.0f))
        );
        // With YouTube shown, the divider goes below videoParentView0 and the ExoPlayer size is
        // left unchanged.
        if (isYoutubeVisible()) {
            dividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
            dividerLayoutParams.addRule(RelativeLayout.BELOW, R.id.videoParentView0);
            horizontalDividerView.setLayoutParams(dividerLayoutParams);
            hideControllerButtons();
        } else {
            if (videoHeight < maxHeight && videoHeight != 0) {
                if (videoHeight < minHeight) {
                    exoPlayerVideoView.setLayoutParams(new RelativeLayout.LayoutParams((int) screenWidth, (int) minHeight));
                } else {
                    exoPlayerVideoView.setLayoutParams(new RelativeLayout.LayoutParams((int) screenWidth, (int) videoHeight));
                }
                dividerLayoutParams.setMargins(0, videoHeight, 0, 0);
                horizontalDividerView.setLayoutParams(dividerLayoutParams);
                hideControllerButtons();
            } else {
                exoPlayerVideoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, AppUtils.getScreenDimension(this, "height")));
                dividerLayoutParams.setMargins(0, shouldBeHeight, 0, 0);
                horizontalDividerView.setLayoutParams(dividerLayoutParams);
                hideControllerButtons();
            }
        }
    }

    public boolean isVideoInfoShown() {
        return videoInfoShown;
    }

    /**
     * Chooses the info strings of the current state and splits them on a literal ';', so "Live
     * now;Stay tuned" becomes two lines. It then marks the info as shown and sets up the comment
     * pager.
     */
    public void showVideoInfo() {
        setDescriptionTextSize(25);
        if (presenter.getCurrentState().stateName.equals("STATE_PRE_VIDEO")) {
            showDescription(((LiveVideoCard) presenter.getCurrentState()).preVideoInfoStrings.split(Pattern.quote(";")));
        } else if (presenter.getCurrentState().stateName.equals("STATE_POST_VIDEO")) {
            showDescription(((PostVideoCard) presenter.getCurrentState()).postVideoInfoStrings.split(Pattern.quote(";")));
        } else if (presenter.getCurrentState().stateName.equals("STATE_VIDEO")) {
            // In the main video state the MainVideoCard's postVideoInfoStrings are shown.
            showDescription(((MainVideoCard) presenter.getCurrentState()).postVideoInfoStrings.split(Pattern.quote(";")));
        }
        videoInfoShown = true;
        initCommentsPager();
    }

    /**
     * Null until initCommentsPager runs; the comment methods skip their work while it is null.
     */
    LiveFeedPagerAdapter commentsAdapter;


    private void initCommentsPager() {
        try {
            // Runs only once per adapter, so repeated showVideoInfo calls don't add listeners or
            // reload comments.
            if (commentsAdapter == null) {
                loadComments();
                commentListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (!keyboardVisible) {
                            // Scrolling toward page 0 fades the header by positionOffset; on page
                            // 1 it is fully shown. The keyboard check keeps it steady while
                            // typing.
                            if (position == 1) {
                                liveCommentsTextLinearLayout.setVisibility(View.VISIBLE);
                                liveCommentsTextLinearLayout.setAlpha(1.0f);
                            } else
                                liveCommentsTextLinearLayout.setAlpha(positionOffset);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (keyboardVisible || position != 0)
                            liveCommentsTextLinearLayout.setVisibility(View.VISIBLE);
                        else
                            liveCommentsTextLinearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Created after loadComments; comments that the presenter reports before this line
                // are dropped by showComment.
                commentsAdapter = LiveFeedPagerAdapter.create(getSupportFragmentManager());
                commentListViewPager.setAdapter(commentsAdapter);
                // Opens on page 1, the comment list the comment methods write to.
                commentListViewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            // A failure while building the pager is printed and leaves commentsAdapter as it was.
            e.printStackTrace();
        }
    }

    private void loadComments() {
        presenter.loadComments();
    }

    public void loadPreviousComments() {
        presenter.loadPreviousComments();
    }

    YouTubePlayer.OnInitializedListener youtubeListener = new YouTubePlayer.OnInitializedListener() {

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            // A restored player keeps its earlier setup; only a fresh one is stored, cued and
            // given listeners.
            if (!wasRestored) {
                youtubePlayer = player;
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                // Assumes the current state is a MainVideoCard; the video is cued, not played, and
                // playback follows from the events below.
                player.cueVideo(new VideoUrlBuilder().buildUrl(((MainVideoCard) presenter.getCurrentState()).mainVideoUrl));
                showVideoInfo();
                player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {
                        // Playing or stopping jumps to the position that matches the feed's
                        // elapsed time; seekToLive does nothing for live feeds.
                        seekToLive();
                    }

                    @Override
                    public void onPaused() {
                        // A pause moves the screen to the post video, with the current state
                        // passed as the card.
                        showPostVideo((CardInfo) presenter.getCurrentState());
                    }

                    @Override
                    public void onStopped() {
                        seekToLive();
                    }
                });
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onVideoStarted() {
                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                    }

                    @Override
                    public void onAdStarted() {
                        // Ads play on the minimal style so their controls show; onVideoStarted
                        // switches back to chromeless.
                        youtubePlayer.play();
                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    }

                    @Override
                    public void onVideoEnded() {
                        if (presenter != null) {
                            // A live feed simply plays again at its end.
                            if (presenter.getCurrentState().isLiveFeed) {
                                youtubePlayer.play();
                            } else {
                                if (player.getDurationMillis() != 0) {
                                    // createdAt is read as epoch milliseconds: if less time has
                                    // passed than the video lasts, playback rejoins the live
                                    // position; otherwise only a log entry is written.
                                    if (((System.currentTimeMillis() - Long.parseLong(((MainVideoCard) presenter.getCurrentState()).createdAt)) < player.getDurationMillis())) {
                                        seekToLive();
                                    } else {
                                        Log.i("Tv", "Finished");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }


        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            // Description and comments still appear when the YouTube player can't start.
            showVideoInfo();
        }
    };

    public boolean isYoutubeVisible() {
        // The container's visibility decides which player counts as shown.
        return youtubePlayerView.getVisibility() == View.VISIBLE;
    }

    public void showUserOptions(final User2 user) {
        // Follow and see-profile each close the sheet and log the current state, feed and current
        // user before acting.
        final LiveFeedBottomSheet sheet = new LiveFeedBottomSheet(this, user);
        sheet.setListener(new LiveFeedBottomSheet.FeedActionListener() {
            @Override
            public void onFollowClicked() {
                sheet.dismiss();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", stateLabel(presenter.getCurrentState().stateName));
                params.put("postId", feedId);
                params.put("userId", "" + ValneLioApplication.getCurrentUser().getId());
                params.put("userStatus", "" + ValneLioApplication.getCurrentUser().getStatus());
                logEvent(AnalyticsEvents.FOLLOW_CLICKED, params);
                // Follows the poster for the current user; the result is shown as a toast with the
                // poster's name or a generic error.
                AppUtils.followUserById(LiveFeedActivity.this, ValneLioApplication.getCurrentUser().getId(), user.userId, new ActionListener() {
                    @Override
                    public void onConfirm() {
                        Toast.makeText(LiveFeedActivity.this, getString(R.string.toast_message_you_following_poster, user.userName), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LiveFeedActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSeeProfileClicked(long userId, String userName) {
                sheet.dismiss();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", stateLabel(presenter.getCurrentState().stateName));
                params.put("postId", feedId);
                params.put("userId", "" + ValneLioApplication.getCurrentUser().getId());
                params.put("userStatus", "" + ValneLioApplication.getCurrentUser().getStatus());
                logEvent(AnalyticsEvents.USER_PROFILE_IMAGE_CLICKED, params);
                // Opening a profile goes through a confirmation sheet first.
                confirmOpenProfile(userId, userName);
            }
        });
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        sheet.show();
    }

    /**
     * Reuses the back confirmation sheet; its confirm action opens the user's profile instead of
     * leaving.
     */
    private void confirmOpenProfile(final long userId, final String userName) {
        final BackPopupBottomSheet sheet = new BackPopupBottomSheet(this);
        if (!sheet.isShowing()) {
            sheet.show();
        }
        sheet.setListener(new BackPopupBottomSheet.BackPopupListener() {
            @Override
            public void onBackClicked() {
                sheet.dismiss();
                ActivityNavigator.openUserProfile(LiveFeedActivity.this,
                        userId,
                        userName);
            }

            @Override
            public void onCancelClicked() {
                sheet.dismiss();
            }
        });
    }

    /**
     * Static, so getPlayer and play must be static members of the parent class.
     */
    private static void resumePlayer() {
        if (getPlayer() != null)
            play();
    }

    private void seekToLive() {
        if (presenter != null) {
            // Only non-live feeds are repositioned; live feeds play from wherever the player is.
            if (!presenter.getCurrentState().isLiveFeed) {
                if (youtubePlayer != null) {
                    try {
                        // position in a non-live stream that matches the time elapsed since the feed was created
                        int startTime = (int) (System.currentTimeMillis()
                                - Long.parseLong(((MainVideoCard) presenter.getCurrentState()).createdAt))
                                - seekOffsetMs;
                        // For a feed created 60000 ms ago with seekOffsetMs 20000, this seeks to
                        // 40000 ms; a missing or non-numeric createdAt throws and is printed.
                        youtubePlayer.seekToMillis(startTime);
                        youtubePlayer.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void pausePlayer() {
        pause();
    }

    /**
     * TextView.setTextSize(int) treats the value as scaled pixels.
     */
    private void setDescriptionTextSize(int textSize) {
        videoDesAnimatedView.setTextSize(textSize);
    }
}
