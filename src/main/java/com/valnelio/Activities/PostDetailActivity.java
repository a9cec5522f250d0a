/*
 * Shows one post in full with its comments and reactions, and lets the user comment by typing or
 * by speech. loadFromIntent reads the intent extras and shows any post passed in the intent at
 * once. fetchPost then requests the full post and hands the JSON to a FeedLoader, whose
 * onFeedLoaded callback replaces the list cells, sets currentPost, logs and indexes the view, and
 * builds the comments/reactions pager. A footer ToggleCell can page in related posts through
 * loadRelatedPosts, with nextOffset carried between calls. currentPost is state shared by the
 * share, comment, indexing and playback code, and lifecycle hooks attach and release the inline
 * audio and video players and start and end app-indexing actions.
 */
package com.valnelio.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.accountkit.ui.LoginType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.firebase.appindexing.Indexable;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.Adapters.PostDetailAdapter;
import com.valnelio.Api.CommentsApi;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.Fragments.CommentFragment;
import com.valnelio.Fragments.ReactedByFragment;
import com.valnelio.Models.Comment;
import com.valnelio.Models.HttpModels.ApiStatus;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.Sqlite.Post2;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.ViewHolders.Post.MMPostAudioHolder;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.FeedPageCell;
import com.valnelio.feed.cells.PostCell;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.feed.cells.ToggleCell;
import com.valnelio.data.Notice;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.exoplayer.video.MMPostExoVideoHolder;
import com.valnelio.api.FeedLoader;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.PostParams;
import com.valnelio.util.ReactionsRepository;
import com.valnelio.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements FeedLoader.FeedCallback so the loader built in fetchPost reports cells through
 * onFeedLoaded, failures through onFailure, and footer retries through onLoadMoreRetry.
 */
public class PostDetailActivity extends PostShareActivity implements FeedLoader.FeedCallback {
    /**
     * Intent extra key for a post id; the other extras (POST, REACTIONS, COMMENT_ID, openShare,
     * shareTo, clickedOnComment) use literal keys in loadFromIntent and handleShareRequest.
     */
    private final static String POST_ID = "POST_ID";
    /**
     * Static, so it is shared across instances of this activity; here it only runs the delayed
     * share request from loadFromIntent.
     */
    private static Handler postHandler = new Handler();
    /**
     * Post being shown. It is set from the POST extra, then by fetchPost's response, then again by
     * onFeedLoaded from the PostCell, and onNewIntent clears it; it is null until one of those
     * runs.
     */
    public Post currentPost;
    /**
     * True while a related-posts request is in flight; onLoadMoreRetry resets it before asking
     * again.
     */
    public boolean isLoadingRelated;
    public long postId;
    /**
     * Offset sent to getRelatedPosts. onFeedLoaded seeds it with the cell count minus one, and
     * each related-posts response replaces it with the server's nextOffset.
     */
    public int nextOffset = 0;
    @BindView(R.id.post_detail_video)
    SimpleDraweeView profileImageView;
    @BindView(R.id.post_detail_user_name)
    TextView mm_post_user_name_view;
    @BindView(R.id.post_detail_header_text)
    TextView mm_post_header_textView;
    @BindView(R.id.post_comment_image)
    SimpleDraweeView mm_post_comment_image;
    @BindView(R.id.comment_edit_text)
    EditText post_comment_box;
    @BindView(R.id.comment_submit_button)
    ImageView post_comment_button;
    @BindView(R.id.post_comment_like_button_count)
    TextView likeButtonCount;
    @BindView(R.id.post_comment_share_button_count)
    TextView shareButtonCount;
    @BindView(R.id.post_comment_comment_button_count)
    TextView commentButtonCount;
    @BindView(R.id.progressMessageView)
    TextView retryMessageTextView;
    @BindView(R.id.detail_header_date)
    TextView headerDateView;
    @BindView(R.id.startSpeechTextView)
    TextView startSpeechView;
    @BindView(R.id.seeProfileButton)
    TextView seeProfileButton;
    @BindView(R.id.postDetailCommentAndLikeViewPager)
    ViewPager postDetailCommentAndLikeViewPager;
    @BindView(R.id.postDetailSlidingTabs)
    TabLayout slidingTabs;
    private CommentFragment commentFragment;
    private ReactedByFragment reactedByFragment;
    /**
     * Holds the COMMENT_ID extra, or an empty string when none was given.
     */
    String commentId = "";
    @BindView(R.id.postDetailProgressView)
    TextView progressMessageTextview;
    @BindView(R.id.post_detail_appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.animView)
    View animView;
    @BindView(R.id.postDetailCoordinatorLayout)
    CoordinatorLayout mainContent;
    @BindView(R.id.postDetailProgressLayout)
    RelativeLayout progressBarLayout;
    @BindView(R.id.postDetailProgress)
    ProgressBar progressBar;
    @BindView(R.id.back_button)
    TextView toolbarBackButton;
    @BindView(R.id.textviewTitle)
    TextView toolbar_title;
    @BindView(R.id.post_detail_recyclerView)
    RecyclerView postDetailRecyclerView;
    @BindView(R.id.postDetailContainerRelativeLayout)
    RelativeLayout conatinerRelativeLayout;
    @BindView(R.id.view_share_tour)
    TextView toolBarShareButton;
    LinearLayoutManager layoutManager;
    boolean pendingRefresh;
    FeedLoader commentPresenter;
    /**
     * Last FeedPageCell seen by onFeedLoaded, which hands it the current post as the cells are
     * scanned.
     */
    private FeedPageCell postHeader;
    private Context activityContext;
    /**
     * Flags read from intent extras: openShare schedules handleShareRequest, REACTIONS turns on
     * the reaction particles and sound, and clickedOnComment collapses the app bar after loading.
     */
    private boolean openShareOnLoad;
    private boolean showReactions = false;
    private boolean clickedOnComment = false;
    /**
     * Guards the indexing in onFeedLoaded so it runs once per instance; onStart sets it too.
     */
    private boolean appIndexed = false;
    /**
     * Reaction sound player; playReactionAnimations releases any earlier one before making a new
     * one, and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Counts the pager adapters built by onFeedLoaded, so each generation gets its own pair of
     * fragment item ids.
     */
    private long pagerGeneration = 0;
    /**
     * Smooth scroller whose snap preference places a target item at the top of the list.
     */
    RecyclerView.SmoothScroller scrollListener;

    /**
     * Handles the speech-recognition result that startSpeechViewClicked requests with the same
     * request code, 1111. Only RESULT_OK with a non-empty result list fills the comment box; a
     * cancelled recognition leaves the box as it was.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1111:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (thingsYouSaid.size() > 0) {
                        // Only the first match is used; the request asks for at most one result
                        // through EXTRA_MAX_RESULTS.
                        post_comment_box.setText(thingsYouSaid.get(0));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("FROM", "Comment");
                        map.put("TEXT", thingsYouSaid.get(0));
                        logEvent(AnalyticsEvents.SPEECH_TO_TEXT_RESPONSE, map);
                    }
                }
                break;
        }
    }

    /**
     * The items list and adapter are created before loadFromIntent, which adds cells and notifies
     * the adapter.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_detail);

        ButterKnife.bind(this);
        activityContext = this;
        // The list must exist before the adapter, which is built over this same list, so later add
        // and clear calls on items change what the adapter shows.
        items = new ArrayList<>();
        adapter = new PostDetailAdapter(activityContext, items);
        // The activity receives row actions such as onCommentButtonClicked and the share callbacks
        // from the adapter.
        adapter.setPostActionListener(this);

        layoutManager = new WrapContentLinearLayoutManager(this);

        scrollListener = new LinearSmoothScroller(this) {
            // snap the scrolled item to the start
            @Override protected final int getVerticalSnapPreference() {
                return -1;
            }
        };
        postDetailRecyclerView.setLayoutManager(layoutManager);
        postDetailRecyclerView.setAdapter(adapter);
        // With nested scrolling off, scrolling the list does not dispatch nested scroll events to
        // the coordinator layout; showCommentBox collapses the app bar itself instead.
        postDetailRecyclerView.setNestedScrollingEnabled(false);

        post_comment_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ignored until a post is known, since the comment request needs currentPost's id.
                if (currentPost == null) return;
                String text = post_comment_box.getText().toString().trim();
                // Whitespace-only input is dropped because the trimmed text must be non-empty, yet
                // addComment is sent the untrimmed box text.
                if (!text.matches("")) {
                    HashMap<String, String> props = new HashMap<>();
                    props.put("postId", String.valueOf(currentPost.getId()));
                    if (currentPost.getAttachments() != null && currentPost.getAttachments().size() > 0) {
                        props.put("attachmentType", currentPost.getAttachments().get(0).getType());
                    }
                    ((ValneLioBaseActivity) activityContext).logEvent(AnalyticsEvents.POST_COMMENT_BUTTON_CLICKED,
                            props);
                    // Unverified users get the phone verification dialog and nothing is sent; the
                    // typed text stays in the box.
                    if (AppUtils.isVerifiedUser()) {
                        addComment("text", post_comment_box.getText().toString());
                    } else {
                        VerifyPhoneDialog.Companion.show(activityContext);
                    }
                }
            }
        });
        // The current user's image fills the small avatar beside the comment box, loaded as a 30
        // dp square thumbnail.
        Uri profileUri = Uri.parse(ValneLioApplication.getCurrentUser().getImageUrl());
        mm_post_comment_image.setController(FrescoHelper.loadThumbnail(profileUri, AppUtils.dpToPx(this, 30),
                AppUtils.dpToPx(this, 30), mm_post_comment_image));
        toolbarBackButton.setTypeface(UiUtils.getIconTypeface(this));
        // The toolbar share button and title stay hidden on this screen.
        toolBarShareButton.setVisibility(View.GONE);
        toolbar_title.setVisibility(View.GONE);

        startSpeechView.setTypeface(UiUtils.getIconTypeface(activityContext));

        // Runs last because it uses the adapter, the recycler view and the bound views set up
        // above.
        loadFromIntent();
    }

    @OnClick(R.id.back_button)
    public void onBackPressClickHandler() {
        onBackPressed();
    }

    /**
     * Does anything only when the REACTIONS extra was true. Each top reaction's static image is
     * loaded asynchronously and, once loaded, bursts from animView as a one-shot particle effect;
     * the reaction sound starts right away without waiting for the images.
     */
    private void playReactionAnimations() {
        if(showReactions){
            for(Reaction reaction: currentPost.getTopReactions()){
                ValneLioApplication.getLocalStore().loadImage(reaction.getStatic_url(),
                        new ReactionsRepository.ImageLoadListener() {
                    @Override public final void onSuccess(Object drawable) {
                        // A separate particle system is made per reaction, so three top reactions
                        // give three bursts from the same anchor view.
                        new com.plattysoft.leonids.ParticleSystem((ValneLioBaseActivity) activityContext, 1, (Drawable) drawable, 6000L).setAcceleration(-0.0005f, 90)
                                .setSpeedRange(0.005f, 0.001f).setFadeOut(200, new AccelerateInterpolator()).setScaleRange(0.4f, 0.8f)
                                .oneShot(animView, 20);
                    }

                    @Override public final void onFailure() {
                        Log.d("KREACTIONS", "Failed to get drawable");
                    }
                });
            }


            // Releasing first keeps only one reaction player alive when a later feed load runs
            // this again.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = SoundUtils.createReactionPlayer(activityContext);
            // Plays once; the player stays held until the next call or onDestroy releases it.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }

    /**
     * Reads the intent extras into state and starts loading; called from onCreate and onNewIntent.
     * A POST extra is shown at once and also sets postId, overriding POST_ID because it is read
     * later, and the network fetch then replaces it with the server's version. With no extras at
     * all, nothing is loaded.
     */
    private void loadFromIntent() {
        // Empties the list in place so the adapter, which shares the list, sees it empty.
        items.removeAll(items);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(POST_ID)) {
                postId = (bundle.getLong(POST_ID));
                ((PostDetailAdapter) adapter).setPostId(postId);
            }
            if(bundle.containsKey("REACTIONS")){
                showReactions = (bundle.getBoolean("REACTIONS"));
            }

            if (bundle.containsKey("POST")) {
                currentPost = (Post) bundle.get("POST");
                postId = currentPost.getId();
                ((PostDetailAdapter) adapter).setPostId(postId);
                showIntentPost();
                // A post whose first attachment has a non-empty video_id also opens the YouTube
                // post screen on top of this one.
                if (currentPost.getAttachments() != null &&
                        currentPost.getAttachments().size() > 0 &&
                        currentPost.getAttachments().get(0).getVideo_id() != null &&
                        !currentPost.getAttachments().get(0).getVideo_id().equals("")) {
                    ActivityNavigator.openYoutubePost(this, currentPost);
                }
            }

            if (bundle.containsKey("COMMENT_ID")) {
                commentId = (bundle.getString("COMMENT_ID"));
            }

            if (bundle.containsKey("openShare")) {
                openShareOnLoad = bundle.getBoolean("openShare", false);
            }

            if (bundle.containsKey("clickedOnComment")) {
                clickedOnComment = bundle.getBoolean("clickedOnComment", false);
            }

            pendingRefresh = false;
            setTitle(null);

            // The spinner is shown only when there is nothing to display yet but there is an id to
            // fetch; an intent post stays visible while the fetch runs.
            if (currentPost == null) {
                if (bundle.containsKey(POST_ID)) {
                    showLoading();
                }
            }
            // Fetches whenever extras exist, even when POST already supplied a post; the response
            // then replaces the cells through onFeedLoaded.
            fetchPost();
            if (openShareOnLoad && currentPost != null) {
                Bundle finalBundle = bundle;
                // Delayed by 500 ms on the static handler and only when a post came with the
                // intent, since handleShareRequest passes currentPost to the share methods.
                postHandler.postDelayed(() -> handleShareRequest(finalBundle), 500);
            }
            // Only an intent post can reach this check, because the fetch started above has not
            // answered yet.
            if (currentPost != null && currentPost.getPostType().equals("question")) {
                post_comment_box.setHint(R.string.write_answer_text);
            }
        }
    }

    /**
     * shareTo must be present whenever openShare is true. "facebook" runs onShareToFacebook, "whatsapp"
     * runs onShareToWhatsapp, and an empty value opens the share-options dialog; any other value
     * does nothing.
     */
    private void handleShareRequest(Bundle bundle) {
        String shareTo = bundle.getString("shareTo");
        if (shareTo.equals("facebook"))
            onShareToFacebook(currentPost, 0);
        else if (shareTo.equals("whatsapp")) {
            onShareToWhatsapp(currentPost, 0);
        } else if (shareTo.equals("")) {
            showShareOptions();
        }
    }

    /**
     * Displays the intent post before the fetch returns: the progress layout is hidden, one
     * PostCell is appended and the whole list is rebound.
     */
    private void showIntentPost() {
        progressBarLayout.setVisibility(View.GONE);
        conatinerRelativeLayout.setVisibility(View.VISIBLE);
        PostCell cell = new PostCell(currentPost);
        cell.dismiss();
        cell.populate();
        this.items.add(cell);
        adapter.refresh();
        refreshAdapter(true);
    }

    /**
     * A LinearLayoutManager that differs only in onLayoutChildren; it is the layout manager for
     * the post list.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        // swallow the inconsistency crash RecyclerView throws while laying out changed data
        @Override public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // The exception is logged and not rethrown, so that layout pass is skipped instead
                // of ending the app.
                Log.e("probe", "meet a IOOBE in RecyclerView");
                e.printStackTrace();
            }
        }
    }

    /**
     * Loading state: the container is hidden and the progress layout shows the spinner with a
     * loading message; showLoadError reuses the same layout with the spinner off.
     */
    private void showLoading() {

        conatinerRelativeLayout.setVisibility(View.GONE);
        progressMessageTextview.setText("Loading...");
        progressBar.setVisibility(View.VISIBLE);

        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Error state: the spinner is hidden and the error message and tappable retry text are shown;
     * tapping the retry text reaches progressMessageClickHandler.
     */
    private void showLoadError() {
        conatinerRelativeLayout.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        progressMessageTextview.setText(getString(R.string.post_detail_error));
        retryMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry from the error state: logs which screen retried, returns to the loading state and
     * fetches again with the same postId.
     */
    @OnClick(R.id.progressMessageView)
    public void progressMessageClickHandler() {
        HashMap<String, String> props = new HashMap<>();
        props.put("screen", getClass().getSimpleName());
        logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, props);
        showLoading();
        fetchPost();
    }

    /**
     * Requests the full post for postId and hands the JSON to a FeedLoader whose onFeedLoaded
     * replaces the cells. Errors are handled by whether a post is already shown: without one the
     * user sees the error state, with one the failure is only logged and the intent post stays on
     * screen.
     */
    private void fetchPost() {
        // The dialogs and toasts in the callbacks get the activity through this weak reference
        // rather than a strong one.
        final WeakReference<Context> contextRef = new WeakReference<>(activityContext);
        User user = ValneLioApplication.getCurrentUser();
        retrofit2.Call<JsonObject> call = getRetrofit().create(PostsApi.class)
                .get(postId, user.getId(), false, true);
        retrofit2.Callback<JsonObject> apiResponse;

        apiResponse = new retrofit2.Callback<JsonObject>() {
            @Override public final void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                ((PostDetailAdapter) adapter).setPostId(postId);
                if (response.isSuccessful()) {
                    try {
                        JsonObject postJsonElement = response.body();

                        Gson jsonSerializer = new Gson();

                        Post post = jsonSerializer.fromJson(postJsonElement, Post.class);
                        // currentPost is replaced here, before onFeedLoaded sets it again from the
                        // PostCell it finds. A new FeedLoader is built for each response, with
                        // this activity passed as its callback.
                        currentPost = post;
                        commentPresenter = new FeedLoader(PostDetailActivity.this,
                                PostDetailActivity.this, (byte) 1);
                        // Cells come back through onFeedLoaded, or a failure through onFailure.
                        commentPresenter.loadFeedAsync(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With a post from the intent, the HTTP error is tracked with its status code
                    // and URL; without one, the push-detail failure event is logged instead.
                    if (currentPost != null) {
                        try {
                            AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(),
                                    response.errorBody().toString(), String.valueOf(response.raw().code()),
                                    call.request().url().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        logEvent(AnalyticsEvents.PUSH_DETAIL_FULL_API_FAILED,
                                new ParamMap().with("postId", String.valueOf(postId)));
                    }
                    // The dialog below needs a live window, so nothing is shown once the activity
                    // is finishing.
                    if (isFinishing()) return;
                    if (currentPost == null) {
                        showLoadError();

                        // Not cancellable, so the only way out is OK, which closes the screen.
                        new androidx.appcompat.app.AlertDialog.Builder(contextRef.get()).setMessage(R.string.could_not_retrieve_post)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        logEvent(AnalyticsEvents.PUSH_POST_NOT_EXISTS, new HashMap<String, String>());
                    }
                }
            }

            // With no post to show, a toast appears only for ValneLioIOException, which is tracked
            // as FOUR_VALUE instead of ZERO_VALUE. With a post from the intent, only the
            // failed-fetch event is logged.
            @Override public final void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                if (currentPost == null) {
                    String errorCode = AnalyticsEvents.ZERO_VALUE;
                    if (t instanceof ValneLioIOException) {
                        String noNetworkString = getResources().getString(R.string.no_network_string);
                        Toast.makeText(contextRef.get(), noNetworkString, Toast.LENGTH_LONG).show();
                        errorCode = AnalyticsEvents.FOUR_VALUE;
                    }

                    AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(),
                            t.getMessage(), errorCode, call.request().url().toString());
                    if (!isFinishing()) {
                        showLoadError();
                    }
                } else {
                    logEvent(AnalyticsEvents.PUSH_DETAIL_FULL_API_FAILED,
                            new ParamMap().with("postId", String.valueOf(postId)));
                }
            }
        };

        call.enqueue(apiResponse);
    }

    /**
     * Fetches the next page of related posts at nextOffset and appends each post as a PostCellBase
     * after the last cell; onLoadMoreRetry calls it. The JSON is parsed on a low-priority pool
     * thread, and the list is changed only on the UI thread. On an HTTP error or a network failure
     * the footer is switched back to not loading.
     */
    private void loadRelatedPosts() {
        try {
            isLoadingRelated = true;
            retrofit2.Call<JsonObject> call = getRetrofit().create(PostsApi.class)
                    .getRelatedPosts(ValneLioApplication.user.getId(), postId, nextOffset);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override public final void onResponse(retrofit2.Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        AppExecutors.getInstance().getThreadPool()
                                .submit(new PriorityRunnable(ThreadPriority.LOW) {
                                    @Override public final void run() {
                                        JsonObject posts = response.body();
                                        // Expects results.postsAppns.posts and results.nextOffset;
                                        // a body missing them throws on the pool thread and the
                                        // list is left unchanged.
                                        JsonArray newPosts = posts.getAsJsonObject("results")
                                                .getAsJsonObject("postsAppns").getAsJsonArray("posts");
                                        // Updated here, on the pool thread, before the new cells
                                        // are added on the UI thread.
                                        nextOffset = posts.getAsJsonObject("results").get("nextOffset")
                                                .getAsInt();

                                        final List<Post> posts1 = new Gson().fromJson(
                                                newPosts.toString(),
                                                new com.google.gson.reflect.TypeToken<List<Post>>() {
                                                }.getType());
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                // The footer comes out first so that startIndex is
                                                // measured from the last real cell.
                                                removeFooterLoading();
                                                // startIndex is the first adapter row after the last
                                                // cell: if that cell starts at row 10 and spans 3
                                                // rows, startIndex is 13, and with 20 rows after the
                                                // refresh, rows 13 to 19 are reported as inserted.
                                                int startIndex = adapter.getFirstPosition(
                                                        items.size() - 1) + adapter.getItemCountInSection(
                                                        items.size() - 1);
                                                for (Post post : posts1) {
                                                    PostCellBase postCell = new PostCellBase(post);
                                                    items.add(postCell);
                                                }

                                                // refresh must run before the notify so that
                                                // getItemCount already counts the new rows.
                                                adapter.refresh();
                                                adapter.notifyItemRangeInserted(startIndex,
                                                        adapter.getItemCount() - startIndex);
                                                isLoadingRelated = false;
                                            }
                                        });
                                    }
                                });
                    } else {
                        setFooterLoading(false);
                    }
                }

                @Override public final void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    setFooterLoading(false);
                    isLoadingRelated = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the last cell is the ToggleCell footer. It toggles the footer and refreshes
     * just the last adapter row through refreshRowsAt.
     */
    public final void setFooterLoading(boolean enabled) {
        if (items.size() > 0 && items.get(items.size() - 1) instanceof ToggleCell) {
            ToggleCell footerItem = (ToggleCell) items.get(items.size() - 1);
            footerItem.setEnabled(enabled);
            getAdapter().refresh();
            this.refreshRowsAt(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Drops the ToggleCell footer when it is the last cell and reports its rows removed. The start
     * row is read before removal: with 14 rows and a footer spanning 1 row, row 13 is reported
     * removed.
     */
    public final void removeFooterLoading() {
        if (items.size() > 0 && items.get(items.size() - 1) instanceof ToggleCell) {
            int itemCount = getAdapter().getItemCount();
            ToggleCell footerItem = (ToggleCell) items.get(items.size() - 1);
            int startIndex = itemCount - footerItem.getCodes().size();
            items.remove(items.size() - 1);
            getAdapter().refresh();
            getAdapter().notifyItemRangeRemoved(startIndex, itemCount - startIndex);
        }
    }

    /**
     * The login, network-retry and remove-item feed callbacks do nothing on this screen.
     */
    @Override public final void onLoginRequested(LoginType loginType) {

    }

    @Override public final void onNoNetworkRetry() {
    }

    @Override
    public final void onRemoveItem(int position) {

    }

    /**
     * Applies the cells built from the fetched post on the main executor. It replaces the list,
     * takes currentPost from the PostCell, logs the view, indexes the post once and builds a fresh
     * comments/reactions pager. A null list is ignored, leaving the screen as it was.
     */
    @Override public final void onFeedLoaded(ArrayList<CellBase> cells) {
        if (cells == null) {
            return;
        }

        AppExecutors
                .getInstance()
                .getMainExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (currentPost != null) {
                                // For audio posts the adapter is told about an emptied list before
                                // the new cells go in; any exception here is printed and the load
                                // goes on.
                                if (currentPost.getAttachments() != null && !currentPost.getAttachments().isEmpty() && currentPost.getAttachments().get(0).getType().equals("audio")) {
                                    items.clear();
                                    getAdapter().notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Switches from the loading or intent-post state to the list.
                        progressBarLayout.setVisibility(View.GONE);
                        conatinerRelativeLayout.setVisibility(View.VISIBLE);
                        items.clear();
                        items.addAll(cells);

                        // Five cells give an offset of 4 for the first related-posts request.
                        nextOffset = items.size() - 1;

                        // Cell order matters here. A FeedPageCell gets whichever post the loop has
                        // seen so far: the one from an earlier PostCell, or the currentPost held before
                        // this load.
                        for (CellBase cell : items) {
                            if (cell instanceof PostCell) {
                                currentPost = ((PostCell) cell).getPost();
                            } else if (cell instanceof FeedPageCell) {
                                postHeader = (FeedPageCell) cell;
                                postHeader.setPost(currentPost);
                            }
                        }

                        // Rebinds row by row, skipping the video rows, rather than resetting the
                        // whole list.
                        refreshAdapter(false);

                        postDetailRecyclerView.scrollToPosition(0);
                        playReactionAnimations();
                        // currentPost must be non-null from here on; only saved posts are written
                        // to the local database.
                        if (currentPost.isSaved()) {
                            savePostLocally();
                        }
                        String type = currentPost.getPostType();
                        String title = "";
                        // The content type for the view event is the first attachment's type for
                        // attachment posts and "text" for others.
                        if (currentPost.getType().equals("attachment")) {
                            title = currentPost.getAttachments().get(0).getType();
                        } else {
                            title = "text";
                        }
                        String postTitle = currentPost.getTitle();

                        // Titles over 100 characters are cut before logging, so a 150-character
                        // title is logged as its first 100 characters.
                        if (postTitle.length() > 100) {
                            postTitle = postTitle.substring(0, 100);
                        }
                        com.crashlytics.android.answers.ContentViewEvent postVieEvent = new com.crashlytics.android.answers.ContentViewEvent().putContentName(postTitle);
                        postVieEvent = postVieEvent.putContentType(title);
                        postVieEvent = postVieEvent.putContentId(String.valueOf(currentPost.getId()));
                        com.crashlytics.android.answers.Answers.getInstance().logContentView(postVieEvent);

                        // appIndexed limits this to once per activity instance; onStart also
                        // indexes whenever currentPost is already set.
                        if (!appIndexed) {
                            indexPost();
                            com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(buildViewAction());
                            appIndexed = true;
                        }

                        // The post-detail event carries the parameters that PostParams builds from
                        // the post.
                        if (currentPost != null) {
                            PostParams postParams = new PostParams(currentPost);
                            logEvent(AnalyticsEvents.POST_DETAIL_SHOWN, postParams.getParams());
                        }

                        // New fragments are made on every load, so each pager is built around the
                        // latest post.
                        commentFragment = CommentFragment.newInstance(currentPost);
                        reactedByFragment = ReactedByFragment.newInstance(currentPost);
                        String finalType = type;
                        // Each pager gets fresh item ids: the first load uses 2 and 3, the second
                        // 4 and 5. FragmentPagerAdapter looks up existing fragments by item id, so
                        // new ids make it add these fragments instead of reattaching the ones from
                        // an earlier load.
                        final long pagerItemBase = ++pagerGeneration * 2L;
                        androidx.fragment.app.FragmentPagerAdapter nAdapter =
                                new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
                                    @Override
                                    public final Fragment getItem(int i) {
                                        if (i == 0) {
                                            return commentFragment;
                                        } else {
                                            return reactedByFragment;
                                        }
                                    }

                                    @Override
                                    public final long getItemId(int i) {
                                        return pagerItemBase + i;
                                    }

                                    @Override
                                    public final int getCount() {
                                        // Question posts get only the first tab, titled as
                                        // answers; other posts show both comments and reactions.
                                        if (finalType.equals("question")) {
                                            return 1;
                                        } else {
                                            return 2;
                                        }
                                    }

                                    @Override
                                    public final CharSequence getPageTitle(int i) {
                                        if (i == 0) {
                                            if (finalType.equals("question")) {
                                                return getString(R.string.answer_text);
                                            } else {
                                                return getString(R.string.comments);
                                            }
                                        } else {
                                            return getString(R.string.reactions);
                                        }
                                    }
                                };

                        postDetailCommentAndLikeViewPager.setAdapter(nAdapter);
                        slidingTabs.setupWithViewPager(
                                postDetailCommentAndLikeViewPager);
                        // Opened from a comment tap, the app bar collapses but no focus or
                        // keyboard is forced.
                        if (clickedOnComment) {
                            showCommentBox(false);
                        }
                    }
                });
    }

    /**
     * Footer retry: shows the footer as loading, clears the in-flight flag and requests the page
     * at the current nextOffset again.
     */
    @Override public final void onLoadMoreRetry() {
        setFooterLoading(true);
        isLoadingRelated = false;
        loadRelatedPosts();
    }

    /**
     * A loader failure shows the error state with its retry text.
     */
    @Override public final void onFailure(final Exception exception) {
        showLoadError();
    }

    @Override
    public final PostAdapter getAdapter() {
        return adapter;
    }

    @Override public final void onShareToWhatsapp(Post post, int position) {
        super.onShareToWhatsapp(post, position);
    }

    /**
     * Notifies a single adapter row; setFooterLoading uses it for the footer's last row.
     */
    @Override public final void refreshRowsAt(int position) {

        this.getAdapter().notifyItemRangeChanged(position, 1);
    }

    /**
     * A row's comment button focuses the box and opens the keyboard.
     */
    @Override public final void onCommentButtonClicked(Post post) {
        showCommentBox(true);
    }

    /**
     * Collapses the app bar with animation. When requestFocus is true it also focuses the comment
     * box, shows the keyboard and, after one second, scrolls the comment list to its end.
     */
    private void showCommentBox(boolean requestFocus) {
        appBarLayout.setExpanded(false, true);
        if (requestFocus) {
            post_comment_box.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(post_comment_box, InputMethodManager.SHOW_IMPLICIT);
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // commentFragment is null until the first onFeedLoaded, so the catch also
                    // covers a tap made before then.
                    try {
                        commentFragment.scrollToBottom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * reloadAll true resets the whole list; false notifies each row separately.
     */
    private void refreshAdapter(boolean reloadAll) {

        adapter.refresh();
        if (reloadAll) {
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // view type 7 holds the inline video player, leave it bound
                if (adapter.getItemViewType(i) != 7) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The toolbar home button closes the screen without the task-root check that onBackPressed
     * makes.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        getCallingActivity();
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This screen runs no feature tour.
     */
    @Override public void startTourWithView(View checkView) {

    }

    /**
     * currentPost is cleared and the intent replaced so loadFromIntent reads the new extras. Flags are
     * read only when their key is present, so REACTIONS, openShare, clickedOnComment and
     * COMMENT_ID keep the previous intent's values when the new one lacks them.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentPost = null;
        setIntent(intent);
        loadFromIntent();
    }

    /**
     * Unregisters the adapter's receiver and frees the reaction sound player before the base
     * teardown.
     */
    @Override public void onDestroy() {
        if (getAdapter() != null) {
            getAdapter().unregisterReceiver();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Posts a pause Notice on the default EventBus for its subscribers and releases the audio
     * row's player, which onResume refreshes.
     */
    @Override protected void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().post(new Notice("Pause", "1"));
        MMPostAudioHolder audioHolder = findAudioHolder();
        if (audioHolder != null) {
            audioHolder.releasePlayer();
        }
    }

    /**
     * Logs the screen, reattaches the inline video player when its row is laid out, and refreshes
     * the audio player released in onPause.
     */
    @Override protected void onResume() {
        super.onResume();
        logCurrentScreen();

        reattachVideoPlayer();
        MMPostAudioHolder audioHolder = findAudioHolder();
        if (audioHolder != null) {
            audioHolder.refreshPlayer();
        }
    }

    /**
     * Records this screen as the current one for analytics, as SearchActivity does on resume.
     */
    private void logCurrentScreen() {
        com.valnelio.Application.ValneLioApplication.getFirebaseAnalytics().setCurrentScreen(this, "PostDetailActivity", "PostDetailActivity");
    }

    /**
     * Does nothing when the video row is not laid out.
     */
    private void reattachVideoPlayer() {
        if (findVideoHolder() != null) {
            findVideoHolder().attachPlayer();
        }
    }

    /**
     * Builds a one-entry list for the first attachment. The media type is "audio" only when the
     * attachment type is audio, ignoring case, and "video" otherwise. Returns null when currentPost or
     * its attachment is missing.
     */
    private ArrayList<ExoplayerEntity> buildFirstAttachmentEntities() {
        ExoplayerEntity exoplayerEntity;
        try {
            exoplayerEntity = new ExoplayerEntity(currentPost.getAttachments().get(0).getUrl(), currentPost.getId(), currentPost.getAttachments().get(0).getSize(), true, "DataMediaType", !currentPost.getAttachments().get(0).getType().equalsIgnoreCase("audio") ? "video" : "audio");
            ArrayList<ExoplayerEntity> entries = new ArrayList<>();
            entries.add(exoplayerEntity);
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When this is the only activity in its task, navigateToHome is called first. For a post whose
     * first attachment is not audio, the entries built for it are then removed from
     * ExoplayerManager; audio posts are left in the manager.
     */
    @Override public void onBackPressed() {
        if (isTaskRoot())
            navigateToHome();
        ExoplayerManager exoplayerManager = ExoplayerManager.getInstance(this);
        if (exoplayerManager.getPlayer() != null) {
            if (currentPost != null && currentPost.attachments != null && currentPost.attachments.size() > 0 && !currentPost.attachments.get(0).getType().equalsIgnoreCase("audio")) {
                if (buildFirstAttachmentEntities() != null)
                    exoplayerManager.removeEntities(buildFirstAttachmentEntities(), true);
            }
        }
        super.onBackPressed();
    }

    /**
     * Delegates to the adapter; callers treat null as meaning there is no audio row.
     */
    private MMPostAudioHolder findAudioHolder() {
        return getAdapter().getAudioHolder();
    }

    /**
     * Posts a comment of the given type and text for currentPost. The box is cleared and the
     * keyboard hidden before sending, and the text is put back on network failure. On success the
     * post's comment count and comment list each grow by one and the comment tab redraws. API
     * errors are parsed from the error body: code 11 shows the blocked-user dialog, and any other
     * code a toast with the server's message.
     */
    private void addComment(String type, String s) {

        try {
            post_comment_box.setText("");
            post_comment_box.clearFocus();
            InputMethodManager imm = (InputMethodManager)
                    activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(post_comment_box.getWindowToken(), 0);

            User user = ValneLioApplication.getCurrentUser();

            retrofit2.Call<Comment> call = ValneLioBaseActivity.getRetrofit().create(
                    CommentsApi.class).add(user.getId(), currentPost.getId(), type, s);
            retrofit2.Callback<Comment> apiResponse;

            apiResponse = new retrofit2.Callback<Comment>() {
                @Override public final void onResponse(retrofit2.Call<Comment> call,
                                              retrofit2.Response<Comment> response) {
                    // currentPost is checked again because onNewIntent may clear it while the
                    // request runs.
                    if (currentPost != null && response.isSuccessful()) {
                        if (response.body() != null && response.body().getAwards() != null) {
                            ValneLioBaseActivity activity = (ValneLioBaseActivity) activityContext;
                            AppUtils.showEarnedOverlay(activity,
                                    response.body().getAwards().getText(),
                                    response.body().getAwards().getxCoinsEarned());
                        }
                        // A count of 4 becomes 5, and the returned comment is appended to the
                        // post's list.
                        currentPost.setCommentCount(currentPost.getCommentCount() + 1);
                        if (currentPost.getComments() == null) {
                            currentPost.setComments(new ArrayList<>());
                        }
                        currentPost.getComments().add(response.body());
                        if (commentFragment != null)
                            commentFragment.showComments();
                    } else {
                        // Any problem parsing the error body is printed and no message is shown.
                        try {
                            JsonObject errorMessage = new Gson().fromJson(
                                    response.errorBody().charStream(),
                                    JsonObject.class);
                            ApiStatus apiStatus = MetadataParser.parseMetadata(errorMessage);
                            if (apiStatus.getErrorCode() == 11) {
                                AppDialogs.showBlockedUserDialog(activityContext);
                                return;
                            }
                            Toast.makeText(activityContext,
                                    "Failed: " + apiStatus.getError(), Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public final void onFailure(retrofit2.Call<Comment> call, Throwable t) {
                    Log.i("ADD_COMMENT", "FAILURE");
                    Toast.makeText(activityContext, "Failed to post comment", Toast.LENGTH_SHORT)
                            .show();
                    // Restores exactly what was sent, surrounding spaces included.
                    post_comment_box.setText(s);
                }
            };

            call.enqueue(apiResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes when currentPost is already known, as when returning to the screen; the first load is
     * indexed in onFeedLoaded instead. onStop passes an action built from the same title and web
     * URL.
     */
    @Override public void onStart() {
        super.onStart();
        if (currentPost != null) {
            indexPost();
            com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(buildViewAction());
            appIndexed = true;
        }
    }

    /**
     * Skipped when no post has loaded, matching onStart's condition.
     */
    @Override public void onStop() {
        if (currentPost != null) {
            com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(buildViewAction());
        }
        super.onStop();
    }

    /**
     * currentPost must be non-null here, since only the tag loop checks it. Image attachments are
     * indexed with their URL, other attachments with their thumbnail, and posts without
     * attachments with the sender's image.
     */
    public final void indexPost() {
        ArrayList<String> keywords = new ArrayList<>();
        if (currentPost != null && currentPost.getTags() != null) {
            // Each hashtag's text becomes one keyword; a post without tags is indexed with an
            // empty keyword array.
            for (HashTag hashTag : currentPost.getTags()) {
                keywords.add(hashTag.getText());
            }
        }
        String imageSource = currentPost.getSender().getImageUrl();
        if (currentPost.getType().equals("attachment")) {
            if (currentPost.getAttachments().get(0).getType().equals("image")) {
                imageSource = currentPost.getAttachments().get(0).getUrl();
            } else {
                imageSource = currentPost.getAttachments().get(0).getThumbnail_url();
            }
        }
        // The indexed URL is the web base URL followed by the post's web path.
        Indexable.Builder builder = new Indexable.Builder().setName(currentPost.getTitle())
                .setDescription(currentPost.getText())
                .setKeywords(keywords.toArray(new String[keywords.size()]))
                .setUrl(ApiUrls.getWebBaseUrl() + currentPost.getWebPath())
                .setImage(imageSource);
        Indexable actionObject = builder.build();
        com.google.firebase.appindexing.FirebaseAppIndex.getInstance().update(actionObject);
    }

    /**
     * Builds a new Action on every call; start and end both use it, so they describe the same
     * title and URL.
     */
    private com.google.firebase.appindexing.Action buildViewAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(currentPost.getTitle(),
                ApiUrls.getWebBaseUrl() + currentPost.getWebPath());
    }

    /**
     * Stores the post as JSON with its id, the current user's id, its creation time and the
     * current time. insertOrReplace means saving the same post again overwrites the row instead of
     * failing on a key conflict.
     */
    private void savePostLocally() {
        Gson jsonSerializer = new Gson();
        String dailyFeed = jsonSerializer.toJson(currentPost);

        Post2 storedPosts = new Post2(
                currentPost.getId(),
                ValneLioApplication.getCurrentUser().getId(),
                dailyFeed,
                true,
                currentPost.getCreatedAt(),
                System.currentTimeMillis());
        ((ValneLioApplication) getApplicationContext()).getDaoSession()
                .getPostDao()
                .insertOrReplace(storedPosts);
    }

    /**
     * Three options in a fixed order: WhatsApp, Facebook, other apps; the switch below depends on
     * that order for items 0, 1 and 2.
     */
    private void showShareOptions() {
        ValneLioApplication.getCurrentUser();
        ArrayList optionsList = new ArrayList();
        String shareOn = getResources().getString(R.string.share_on_whatsapp);
        optionsList.add(Html.fromHtml("<b>" + shareOn + "</b>"));
        String shareOnFb = getResources().getString(R.string.share_on_fb);
        optionsList.add(Html.fromHtml("<b>" + shareOnFb + "<b>"));
        String shareOnOther = getResources().getString(R.string.share_on_other);
        optionsList.add(Html.fromHtml("<b>" + shareOnOther + "<b>"));
        CharSequence[] items = new CharSequence[optionsList.size()];
        items = (CharSequence[]) optionsList.toArray(items);

        AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
        builder.setItems(items, (dialog, item) -> {

            // The analytics properties are built at tap time, so they reflect currentPost when the
            // option is chosen.
            HashMap<String, String> props = new HashMap<>();
            props.put("from", "share");
            props.put("postId", String.valueOf(currentPost.getId()));
            props.put("userId", String.valueOf(ValneLioApplication.getCurrentUser().getId()));
            props.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());
            if (currentPost.getAttachments() != null && currentPost.getAttachments().size() > 0) {
                props.put("attachmentType", currentPost.getAttachments().get(0).getType());
            }
            switch (item) {
                case 0:
                    logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, props);
                    onShareToWhatsapp(currentPost, 0);
                    break;
                case 1:
                    logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, props);
                    onShareToFacebook(currentPost, 0);
                    break;
                case 2:
                    logEvent(AnalyticsEvents.OTHERS_SHARE_CLICKED, props);
                    onShareToOtherApps(currentPost);
                    break;
            }

        });
        builder.show();
    }

    /**
     * Finds the laid-out inline video holder of the first PostCell. The index into that cell's
     * codes is used as the adapter position, which works because the first cell starts at row 0:
     * codes [1, 7, 3] give row 1. Only the first code 7 is looked at. Returns null when the first
     * cell is not a PostCell, has no video code, or that row is not laid out.
     */
    private MMPostExoVideoHolder findVideoHolder() {
        if (items.size() > 0 && items.get(0) instanceof PostCell) {
            PostCell cellBase = (PostCell) items.get(0);
            List<Integer> positionMap = cellBase.getCodes();
            for (int i = 0; i < positionMap.size(); i++) {
                if ((int) positionMap.get(i) == 7) {
                    RecyclerView.ViewHolder holder = postDetailRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder instanceof MMPostExoVideoHolder) {
                        return (MMPostExoVideoHolder) holder;
                    } else
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the box text, puts the cursor at its end (a 12-character text puts it at 12),
     * focuses the box and opens the keyboard.
     */
    public final void setCommentText(Spannable commentText) {
        post_comment_box.setText(commentText);
        post_comment_box.setSelection(post_comment_box.getText().length());
        post_comment_box.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(post_comment_box, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the system speech recognizer for free-form input in the persisted app language with an
     * Indian region, so "hi" becomes "hi-IN". The result arrives in onActivityResult under request
     * code 1111. When no recognizer can be started, a toast appears and the exception is reported
     * to Crashlytics; the click is logged either way.
     */
    @OnClick(R.id.startSpeechTextView) void startSpeechViewClicked() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LocaleHelper.getPersistedLanguage(activityContext) + "-IN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            startActivityForResult(intent, 1111);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            com.crashlytics.android.Crashlytics.logException(e);
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("FROM", "Comment");
        logEvent(AnalyticsEvents.SPEECH_TO_TEXT_CLICKED, map);
    }

}
