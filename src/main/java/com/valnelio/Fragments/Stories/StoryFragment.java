/*
 * Shows one post's attachments as a full-screen story and chains posts by replacing itself with a
 * new instance for the next index, or by popping the back stack for the previous one. A segmented
 * StoriesProgressView paces each post. An image starts it once Fresco delivers the first picture,
 * with 8000 ms per segment. A video starts it when the shared ExoplayerManager reports ready,
 * using the clip's duration. Touch, the soft keyboard, share intents and every activity pause or
 * resume both the bars and the player. The first instance in a chain also owns a background audio
 * entity and the system UI flags, and releases or restores them in onDestroy. Comments, reactions,
 * follow, dynamic-link sharing and paging in more posts run from the same screen.
 */
package com.valnelio.Fragments.Stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.CommentsApi;
import com.valnelio.Api.PostsApi;
import com.valnelio.Api.ReactionsApi;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.callbacks.LinkGeneratedListener;
import com.valnelio.data.PostPage;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.gesture.SwipeGestureListener;
import com.valnelio.Models.AttachmentMetadata;
import com.valnelio.Models.Comment;
import com.valnelio.Models.HttpModels.ApiStatus;
import com.valnelio.Models.HttpModels.AwardSummary;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.Utilities.exoplayer.PlayerListeners;
import com.valnelio.Utilities.exoplayer.RepeatMode;
import com.valnelio.exoplayer.video.MMPostExoVideoHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DynamicLinkHelper;
import com.valnelio.util.ReactionPickerPresenter;
import com.valnelio.util.ShareLinks;
import com.valnelio.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements five callback interfaces, so the application's activity lifecycle, the progress view,
 * the player, the swipe detector and the reaction picker all report straight into this instance.
 */
public class StoryFragment extends BaseFragment implements Application.ActivityLifecycleCallbacks,
        StoriesProgressView.StoriesListener,
        PlayerListeners.PlaybackStateListener,
        SwipeGestureListener.SwipeListener,
        ReactionPickerPresenter.ReactionCallback {

    /**
     * Static, so it is shared by every instance. showPreviousStory sets it true and showNextStory
     * sets it false before the transaction, and onCreateAnimation of both the leaving and the
     * entering fragment reads it.
     */
    public static boolean goingBack;
    /**
     * False for every instance built by showNextStory. Only the instance created elsewhere closes
     * ExoplayerAudioService and starts the audio entity in onCreateView, and only it restores the
     * system UI and releases the player in onDestroy.
     */
    boolean isFirstFragment;
    /**
     * Set when the swipe-up slide-down animation starts, so onCreateAnimation returns null and no
     * transition is added during the pops that follow.
     */
    boolean exiting;
    Post currentPost;
    /**
     * Filled from the arguments, appended to by loadMoreStories, and handed on to the next
     * instance through newInstance.
     */
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * Index into currentPost's attachments. onNext and onPrev move it, and loadImage reads it.
     */
    int attachmentIndex = 0;
    int storyIndex = 0;
    /**
     * Written only by keyboardLayoutListener. While true, left and right swipes are ignored,
     * releasing a touch does not resume playback, and up and down swipes only hide the keyboard.
     */
    private boolean keyboardOpen;
    private ExoplayerManager exoPlayerManager;
    /**
     * False until startStories has run for this post. After that, a new image or a new ready state
     * calls resume instead of starting the bars again. startVideo and showNextStory reset it.
     */
    private boolean storyStarted;
    /**
     * Decided from the first attachment's type alone, and then applied to the whole post for
     * loading, pausing and releasing.
     */
    private boolean isImageStory;
    /**
     * Sent to getTempleStories and carried in each PostPage event, so subscribers can tell which
     * feed the extra posts belong to.
     */
    private String showingOn;
    @BindView(R.id.post_comment_box)
    TextView storyCommentBox;
    @BindView(R.id.verifiedUserIcon)
    ImageView verifiedUserIcon;
    @BindView(R.id.postCreatedAtTextView)
    TextView postCreatedAtTextView;
    @BindView(R.id.followed_view)
    TextView followedView;
    @BindView(R.id.retry_story)
    TextView retryStory;
    @BindView(R.id.storyFragmentContainer)
    RelativeLayout storyFragmentContainer;
    @BindView(R.id.exoPlayerVideoView)
    PlayerView exoPlayerVideoView;
    @BindView(R.id.storyImage)
    SimpleDraweeView storyImage;
    @BindView(R.id.follow_button)
    TextView followButton;
    @BindView(R.id.storyProgress)
    StoriesProgressView storiesProgressView;
    @BindView(R.id.storyUserImage)
    SimpleDraweeView storyUserImage;
    @BindView(R.id.userNameTextView)
    TextView userNameTextView;
    @BindView(R.id.storyLoader)
    ProgressBar storyLoader;
    @BindView(R.id.reactionsButton)
    ImageView reactionsButton;
    private ReactionPickerPresenter reactionsManager;

    /**
     * onCreateView reads these four keys back, and it calls posts.get(currentIndex), so the list
     * must contain that index.
     */
    public static StoryFragment newInstance(ArrayList<Post> posts, boolean isFirstFragment, int currentIndex, String showingOn) {
        StoryFragment storyFragment = new StoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("postsList", posts);
        bundle.putBoolean("isFirstFragment", isFirstFragment);
        bundle.putInt("currentStoryIndex", currentIndex);
        bundle.putString("showingOn", showingOn);
        storyFragment.setArguments(bundle);
        return storyFragment;
    }

    /**
     * Pulses the reaction button with an endlessly repeating scale animation until the preference
     * HideScaleAnimStoryLike is true. reactionButtonClickHandler sets that preference, so after
     * the first reaction tap later stories skip the pulse.
     */
    private void startReactionAnimation() {
        boolean HideScaleAnim = AppUtils.getBooleanPref(getContext(), "HideScaleAnimStoryLike");
        if (!HideScaleAnim) {
            AnimationSet s = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.view_scale_animation);
            s.setRepeatCount(Animation.INFINITE);
            s.reset();
            reactionsButton.clearAnimation();
            reactionsButton.startAnimation(s);

            for (Animation p : s.getAnimations()) {
                p.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_story, container, false);

        // Binding has to come before registerKeyboardListener and setupTouchListener, because both
        // use bound views.
        ButterKnife.bind(this, rootView);
        // Next, the fragment registers with the application for activity lifecycle callbacks. They
        // reach it for every activity until onDestroyView unregisters them.
        registerKeyboardListener();
        setupTouchListener();
        ((ValneLioBaseActivity) getContext()).getApplication().registerActivityLifecycleCallbacks(this);
        posts = getArguments().getParcelableArrayList("postsList");
        isFirstFragment = getArguments().getBoolean("isFirstFragment");
        storyIndex = getArguments().getInt("currentStoryIndex");
        showingOn = getArguments().getString("showingOn");
        // Every later step reads currentPost, so the displayed post is fixed for the life of this
        // instance.
        currentPost = posts.get(storyIndex);
        storyCommentBox.clearFocus();

        // Formats the creation time relative to now, with one minute as the smallest unit, for
        // example "5 minutes ago".
        String formattedCreatedAt = (String) DateUtils.getRelativeTimeSpanString(currentPost.getCreatedAt(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        postCreatedAtTextView.setText(formattedCreatedAt);

        Typeface iconTypeface = UiUtils.getIconTypeface(getContext());

            // Gives the follow button its not-followed look up front. updateFollowButton then only
            // decides which of the two views is visible.
            followedView.setTypeface(iconTypeface);
            followButton.setText(getContext().getString(R.string.follow));
            followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            followButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_red_rounded));
            followButton.setTypeface(followButton.getTypeface(), Typeface.BOLD);


        // For temple-admin posts the temple's follow state counts, otherwise the poster's. On the
        // first branch getTempleObj is dereferenced without a null check.
        if (currentPost.isPostedByTempleAdmin()) {
            updateFollowButton(currentPost.getTempleObj().isUserFollowsTemple());
        } else {
            updateFollowButton(currentPost.isUserFollowsPoster());
        }

        // The header shows the temple only when the post has a temple object and was posted by its
        // admin. Otherwise it shows the sender.
        if (currentPost.getTempleObj() != null && currentPost.isPostedByTempleAdmin()) {
            userNameTextView.setText(currentPost.getTempleObj().getName());
            storyUserImage.setImageURI(currentPost.getTempleObj().getImageUrl());
        } else {
            userNameTextView.setText(currentPost.getSender().getName());
            storyUserImage.setImageURI(currentPost.getSender().getImageUrl());
        }
        // The icon is only ever switched on here. Nothing in this class hides it again.
        if (currentPost.getSender().isIdentityVerified()) {
            verifiedUserIcon.setVisibility(View.VISIBLE);
        }

        // Sets one progress segment per attachment. For example, 3 attachments give 3 bars, and
        // onNext and onPrev walk attachmentIndex from 0 to 2.
        attachmentIndex = 0;
        storiesProgressView.setStoriesCount(currentPost.getAttachments().size());
        storiesProgressView.setStoriesListener(this);
        isImageStory = currentPost.getAttachments().get(0).getType().equals("image");
        // Only the head of the chain closes the audio service and starts the in-app audio entity.
        // Later instances leave the shared player as they find it until their own video starts.
        if (isFirstFragment) {
            ExoplayerAudioService.close(getContext());
            startAudioPlayer();
        }
        // Image posts go through Fresco. Video posts reuse the shared player, shown without
        // controls and with the screen kept on.
        if (isImageStory) {
            storyImage.setVisibility(View.VISIBLE);
            loadImage();

        } else {
            exoPlayerVideoView.setVisibility(View.VISIBLE);
            exoPlayerVideoView.setKeepScreenOn(true);
            exoPlayerVideoView.setUseController(false);
            startVideo();
            // startVideo leaves repeat mode as set earlier (ONE). Switching it OFF plays the clip
            // once, and releaseVideoPlayer sets it back to ONE.
            exoPlayerManager.setRepeatMode(RepeatMode.OFF);
        }

        // Sizes and centres storyImage from the first attachment's metadata width and height. This
        // runs for video posts too.
        AttachmentMetadata m = currentPost.getAttachments().get(0).getMetadata();
        RelativeLayout.LayoutParams lp1 = UiUtils.getImageLayoutParams(getContext(), m.getWidth(), m.getHeight());
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        storyImage.setLayoutParams(lp1);


        // A picker is built per post, so onReaction always targets this instance's currentPost.
        reactionsManager = new ReactionPickerPresenter(currentPost, getContext(), this);
        // Each instance checks once on creation whether to page in more posts.
        loadMoreStories();
        startReactionAnimation();
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_LAUNCHED, new HashMap<>());
        // Goes fullscreen after a 300 ms delay, and onActivityResumed repeats it on every resume.
        dimSystemUi();

        return rootView;
    }

    /**
     * Queues the single entity from buildAudioEntityList on the application-wide ExoplayerManager,
     * makes this fragment its listener, binds the player to exoPlayerVideoView and plays with
     * repeat mode ONE. Any exception is only printed, and the story goes on without audio.
     */
    private void startAudioPlayer() {
        try {
            exoPlayerManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
            {
                exoPlayerManager.addEntities(buildAudioEntityList(), true);
                exoPlayerManager.attachListeners();
                exoPlayerManager.setPlayerListener(this);
                exoPlayerVideoView.setPlayer(exoPlayerManager.getPlayer());
                exoPlayerManager.setRepeatMode(RepeatMode.ONE);
                exoPlayerManager.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new one-item list on each call. onDestroy calls it again to get the list it passes
     * to removeEntities.
     */
    private static ArrayList<ExoplayerEntity> buildAudioEntityList() {
        ArrayList<ExoplayerEntity> mediaItems = new ArrayList<>();

        mediaItems.add(new ExoplayerEntity(
                "https://img4.media.example/2b307d44-154b-44fd-841b-75e433133ac6",
                112L, 10000000L, true,
                "DataMediaType", "audio"
        ));
        return mediaItems;
    }

    /**
     * Fetches more only when the viewer is at or past the middle of the list. With 10 posts,
     * indexes 5 to 9 send a request and 0 to 4 do not; with 1 post, index 0 already does (0 >= 0).
     * The current list length goes to getTempleStories alongside showingOn.
     */
    private void loadMoreStories() {
        if (storyIndex >= posts.size() / 2) {

            // The low-priority pool task only builds and enqueues the Retrofit call. The result
            // arrives in the callback below.
            AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                @Override
                public void run() {
                    getContext();
                    ValneLioBaseActivity.getRetrofit().create(PostsApi.class)
                            .getTempleStories(ValneLioApplication.getCurrentUser().getId(), showingOn, posts.size()).enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Results are dropped once this fragment is no longer added, is being
                            // removed or is detached. A failed call is ignored silently.
                            if (response.isSuccessful() && isAdded() && !isRemoving() && !isDetached()) {
                                JsonObject body = response.body();
                                // Expects the body to hold results.posts as an array. An empty
                                // array adds nothing and posts no event.
                                JsonObject results = body.getAsJsonObject("results");
                                JsonArray jsonElement = results.getAsJsonArray("posts");

                                if (jsonElement.size() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Post>>() {
                                    }.getType();
                                    ArrayList<Post> posts = gson.fromJson(jsonElement.toString(), listType);
                                    // Appends the batch to this instance's list, which
                                    // showNextStory passes on. The same batch also goes to
                                    // EventBus subscribers inside a PostPage tagged with
                                    // showingOn.
                                    StoryFragment.this.posts.addAll(posts);
                                    EventBus.getDefault().post(new PostPage(posts, showingOn));

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });

                }
            });
        }
    }

    /**
     * Detects the soft keyboard from layout changes, because there is no direct keyboard callback.
     * It runs on every global layout pass of the progress view's tree.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {

            final Rect r = new Rect();
            storyFragmentContainer.getWindowVisibleDisplayFrame(r);

            final int screenHeight = storyFragmentContainer.getRootView().getHeight();

            // keypadHeight is the part of the root view below the visible frame. With a 2000 px
            // root the threshold is 300 px. A 900 px keyboard leaves r.bottom at 1100, and 900 >
            // 300 counts as open. A 100 px navigation bar stays below the threshold and counts as
            // closed.
            int keypadHeight = screenHeight - r.bottom;

            Log.d("KeyPadHeight", "keypadHeight = " + keypadHeight);
            boolean isVideo = currentPost.getAttachments().get(0).getType().equals("video");

            // Layout passes can still arrive after the fragment has left, so this returns before
            // any context cast or view call.
            if (getContext() == null || !isAdded() || isRemoving()) {
                return;
            }
            // While the keyboard is open the story is held: pause() is called on the progress view and
            // video is paused. resume() on both follows when it closes.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                ((ValneLioBaseActivity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // Runs on every qualifying layout pass, not only when the state changes, so pause,
                // resume and the system UI flags are applied again each time.
                storiesProgressView.pause();
                if (isVideo)
                    pauseVideo();
                keyboardOpen = true;
                Log.i("tag", "keyboard is open");
            } else {
                // keyboard is closed
                ((ValneLioBaseActivity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                storiesProgressView.resume();
                if (isVideo)
                    resumeVideo();
                keyboardOpen = false;
                Log.i("tag", "keyboard is closed");
            }
        }
    };

    /**
     * Called from onCreateView and again by each share method once its intent has started.
     */
    private void registerKeyboardListener() {
        storiesProgressView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

    }

    /**
     * Pressing down pauses the bars, and the video for video posts. Releasing resumes both unless
     * the keyboard is open. Every event is also fed to the GestureDetector, so
     * SwipeGestureListener can report swipes and taps. Returning true claims the whole gesture, so
     * the detector also receives the move and up events.
     */
    private void setupTouchListener() {
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(this));
        storyFragmentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    storiesProgressView.pause();
                    if (!isImageStory) {
                        pauseVideo();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!keyboardOpen) {
                        resumeVideo();
                        storiesProgressView.resume();
                    }

                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Called by the progress view when a segment other than the last one ends. The next attachment
     * is loaded as an image, and because storyStarted is already true, onFinalImageSet resumes the
     * bars instead of restarting them.
     */
    @Override
    public void onNext() {
        if (attachmentIndex < currentPost.getAttachments().size()) {
            attachmentIndex++;
            loadImage();
        }
    }

    /**
     * On the first attachment it goes back to the previous post if there is one, and otherwise
     * does nothing. Further in, it steps one attachment back and reloads.
     */
    @Override
    public void onPrev() {
        if (attachmentIndex == 0) {
            if (storyIndex > 0) {
                showPreviousStory();
            }
        } else {
            attachmentIndex--;
            loadImage();
        }
    }

    /**
     * After the last segment, the next post opens, or at the end of the list the story screen
     * closes.
     */
    @Override
    public void onComplete() {
        showNextStory();
    }

    /**
     * The keyboard listener is removed and pause() is called for the duration of sharing. Both
     * shareTo* methods undo this after starting their intent. A progress dialog stays up until the
     * link callback arrives.
     */
    @OnClick
    public void shareButtonImageClicked() {

        storyFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        storiesProgressView.pause();

        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_SHARE_CLICKED, new HashMap<>());
        // A progress dialog is shown here, and whichever share method finally receives the text
        // dismisses it.
        showProgress();
        // The share text is produced asynchronously. The chosen method is the callback that
        // receives either the short-link text or the fallback text.
        if (AppUtils.isPackageInstalled("com.whatsapp", getContext())) {
            createShareLink(this::shareToWhatsApp);
        } else {
            createShareLink(this::shareWithChooser);
        }
    }

    /**
     * Sends plain text straight to the one package checked in shareButtonImageClicked, without a
     * chooser. FLAG_ACTIVITY_REORDER_TO_FRONT lets an existing instance of the target activity
     * come forward instead of a new one being stacked.
     */
    private void shareToWhatsApp(String shareText) {
        dismissProgress();
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(whatsappIntent);
        registerKeyboardListener();
        storiesProgressView.resume();
    }

    /**
     * Used when that package is absent. The system chooser, titled with share_using, lists every
     * app that accepts plain text.
     */
    private void shareWithChooser(String shareText) {
        dismissProgress();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
        registerKeyboardListener();
        storiesProgressView.resume();
    }

    /**
     * Posts with a temple get a short dynamic link built from the temple share link with the
     * current user id added as invitedBy, and that user id is also the analytics medium. Posts
     * without a temple go through DynamicLinkHelper.generateHomeLink. Any exception thrown while
     * the request is being built still delivers the default text, so the share goes ahead.
     */
    private void createShareLink(LinkGeneratedListener linkGeneratedListener) {
        try {
            if (currentPost.getTempleObj() != null) {
                String shareLink = ShareLinks.templeShareLink(currentPost.getTempleObj()) + "&invitedBy=" + ValneLioApplication.getCurrentUser().getId();

                FirebaseDynamicLinks
                        .getInstance()
                        .createDynamicLink()
                        .setLink(Uri.parse(shareLink))
                        .setDomainUriPrefix("https://share.example")
                        .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(getContext().getPackageName())
                                .build())
                        .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource("temple").setMedium(String.valueOf(ValneLioApplication.getCurrentUser().getId())).setCampaign("deepLink").build())
                        .buildShortDynamicLink()
                        .addOnCompleteListener(task -> {
                            // This listener fires for failed tasks too, but onShortLinkComplete
                            // leaves those to the failure listener, so each outcome reaches
                            // linkGeneratedListener once.
                            onShortLinkComplete(linkGeneratedListener, task);
                        })
                        .addOnFailureListener(e1 -> onShortLinkFailed(linkGeneratedListener, e1));

            } else {
                // The value returned here is passed to onTempleIdResolved, which treats the string
                // "0" as "no link".
                DynamicLinkHelper.generateHomeLink(context, templeID -> {
                    onTempleIdResolved(linkGeneratedListener, templeID);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            linkGeneratedListener.linkGenerated(buildDefaultShareText());
        }
    }

    /**
     * A successful task gives the temple share text with the short link. A canceled one is
     * logged and falls back to the default text. A failed one is handled by onShortLinkFailed.
     */
    private void onShortLinkComplete(LinkGeneratedListener linkGeneratedListener, Task<ShortDynamicLink> shortDynamicLinkTask) {
        if (shortDynamicLinkTask.isSuccessful()) {
            String shortLink = shortDynamicLinkTask.getResult().getShortLink().toString();
            linkGeneratedListener.linkGenerated(buildTempleShareText(shortLink));
        } else if (shortDynamicLinkTask.isCanceled()) {
            HashMap<String, String> p = new HashMap<>();
            p.put("Status", "Result Failed");
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, p);
            linkGeneratedListener.linkGenerated(buildDefaultShareText());
        }
    }

    private void onShortLinkFailed(LinkGeneratedListener linkGeneratedListener, Exception e1) {
        HashMap<String, String> p2 = new HashMap<>();
        p2.put("Status", "In Failure Function");
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_POST_DEEPLINK_FAILED, p2);
        linkGeneratedListener.linkGenerated(buildDefaultShareText());
    }

    /**
     * Any value other than "0" becomes the last line of the share text. "0" falls back to
     * buildDefaultShareText.
     */
    private void onTempleIdResolved(LinkGeneratedListener linkGeneratedListener, String templeID) {
        if (!templeID.equals("0")) {
            String shareLink = buildShareText(templeID);
            linkGeneratedListener.linkGenerated(shareLink);
        } else {
            String shareLink = buildDefaultShareText();
            linkGeneratedListener.linkGenerated(shareLink);
        }
    }

    /**
     * Layout: title, the stored shareTextForImages preference, a blank line, then the passed
     * value. For example, title "T", preference "P" and value "L" give "T\nP\n\nL".
     */
    private String buildShareText(String templeID) {
        String shareTextBase = AppUtils.getStringPref(context, "shareTextForImages");
        String shareLink = templeID;
        return currentPost.getTitle() + "\n" + shareTextBase + "\n\n" + shareLink;
    }

    /**
     * With a temple, the share_temple string is filled with the temple link and the temple name.
     * Without one, the title comes first, then the web base URL joined with the post's web path,
     * and the preference text last. That is the reverse order of buildShareText.
     */
    private String buildDefaultShareText() {
        if (currentPost.getTempleObj() != null) {
            return context.getString(R.string.share_temple, ShareLinks.templeShareLink(currentPost.getTempleObj()), currentPost.getTempleObj().getName());
        } else {
            String shareTextBase = AppUtils.getStringPref(context, "shareTextForImages");
            String shareLink = ApiUrls.getWebBaseUrl() + currentPost.getWebPath();
            return currentPost.getTitle() + "\n" + shareLink + "\n\n" + shareTextBase;
        }
    }

    /**
     * Reached only from a successful short link, which is requested only when getTempleObj is
     * non-null.
     */
    private String buildTempleShareText(String shortLink) {
        return context.getString(R.string.storyShareText, currentPost.getTempleObj().getName(), shortLink);
    }

    /**
     * STORY_COMMENTED is logged on every tap, even with an empty box. matches("") is true only for
     * the empty string, so any text, including spaces alone, goes on. Unverified users get the
     * phone verification dialog, and their text stays in the box.
     */
    @OnClick
    public void postCommentButtonClickHandler() {

        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_COMMENTED, new HashMap<>());
        if (!storyCommentBox.getText().toString().matches("")) {
            HashMap<String, String> postDetailPageAnalyticsParams = new HashMap<>();
            postDetailPageAnalyticsParams.put("postId", String.valueOf(currentPost.getId()));
            // The attachment type is added only when the post has at least one attachment.
            if (currentPost.getAttachments() != null && currentPost.getAttachments().size() > 0) {
                postDetailPageAnalyticsParams.put("attachmentType", currentPost.getAttachments().get(0).getType());
            }
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.POST_COMMENT_BUTTON_CLICKED,
                    postDetailPageAnalyticsParams);
            if (AppUtils.isVerifiedUser())
                postComment("text", storyCommentBox.getText().toString());
            else {
                VerifyPhoneDialog.Companion.show(context);
            }
        }
    }

    @OnClick
    public void reactionButtonClickHandler() {

        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_REACTION_CLICKED, new HashMap<>());
        // Stops the pulse and saves the preference, so startReactionAnimation skips the pulse in
        // every later story.
        reactionsButton.clearAnimation();
        AppUtils.putPreference(getContext(), "HideScaleAnimStoryLike", Boolean.TRUE);
        reactionsManager.showDialog();
    }

    /**
     * The connectivity check comes first. When online, the follow button is replaced by the
     * fading-in followed view at once, before the server answers, and then followTemple runs. Its
     * error toasts do not switch the views back.
     */
    @OnClick
    public void follow() {


        NetworkUtils.refresh();
        if (NetworkUtils.isOnline(getContext())) {
            HashMap<String, String> p = new HashMap<>();
            p.put("type", "Temple");
            p.put("FROM", "Story");
            ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.FOLLOW_CLICKED, p);
            followButton.setVisibility(View.GONE);
            followedView.setVisibility(View.VISIBLE);
            followedView.setAlpha(0f);
            followedView.animate().setDuration(200).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            followTemple();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only temple-admin posts call joinTemple for the post's temple. Other posts follow the sender
     * through AppUtils.followUserWithName. Both paths report the outcome only by toast.
     */
    private void followTemple() {

        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_FOLLOW_CLICKED, new HashMap<>());
        if (!currentPost.isPostedByTempleAdmin()) {
            AppUtils.followUserWithName(context, currentPost.getSender().getId(), currentPost.getSender().getName(), new ActionListener() {
                @Override
                public void onConfirm() {
                    Toast.makeText(context, context.getString(R.string.toast_message_you_following_poster, currentPost.getSender().getName()), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ValneLioBaseActivity.getRetrofit().create(TemplesApi.class).joinTemple(AppUtils.getUserId(context), currentPost.getTemple()).enqueue(new Callback<Temple>() {
                @Override
                public void onResponse(Call<Temple> call, Response<Temple> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(context, context.getString(R.string.toast_message_you_following_poster, currentPost.getTempleObj().getName()), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The box is cleared and the keyboard hidden before the request. On a network failure the text
     * is put back in the box. A server rejection is parsed from the error body: error code 11
     * opens the blocked-user dialog, and any other code shows its error text. The text is not
     * restored in that case.
     */
    private void postComment(String type, String comment) {
        try {
            storyCommentBox.setText("");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(storyCommentBox.getWindowToken(), 0);
            User user = ValneLioApplication.getCurrentUser();
            ValneLioBaseActivity.getRetrofit().create(CommentsApi.class)
                    .add(user.getId(), currentPost.getId(), type, comment)
                    .enqueue(new Callback<Comment>() {
                        @Override
                        public void onResponse(Call<Comment> call, Response<Comment> response) {
                            if (response.isSuccessful() && isAdded()) {
                                Toast.makeText(context, getString(R.string.postAddedPopupTitle), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    ApiStatus status = MetadataParser.parseMetadata(gson.fromJson(response.errorBody().charStream(), JsonObject.class));
                                    if (status.getErrorCode() == 11) {
                                        AppDialogs.showBlockedUserDialog(context);
                                    } else {
                                        Toast.makeText(context, "Failed: " + status.getError(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Comment> call, Throwable t) {
                            Log.i("ADD_COMMENT", "FAILURE");
                            Toast.makeText(context, "Failed to post comment", Toast.LENGTH_SHORT).show();
                            storyCommentBox.setText(comment);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the keyboard listener and the lifecycle registration from onCreateView. This also
        // runs when showNextStory replaces this instance and keeps it on the back stack, so a
        // backgrounded story no longer pauses or resumes anything.
        storiesProgressView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        ((ValneLioBaseActivity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroyView();
    }

    /**
     * The first instance restores the system UI after 300 ms, releases the shared player, removes
     * the audio entity and unbinds the view. Every video post also releases its own playlist.
     * Exceptions are only printed, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (isFirstFragment) {
                restoreSystemUi();
                ((ValneLioBaseActivity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
                if (exoPlayerManager != null) {
                    if (exoPlayerManager.getPlayer() != null) {
                        exoPlayerManager.release();
                        ExoplayerManager.getInstance(context).removeEntities(buildAudioEntityList(), false);
                        exoPlayerVideoView.setPlayer(null);
                    }
                }

            }
            if (!isImageStory) {
                releaseVideoPlayer();
            }
            storiesProgressView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * goingBack picks between the two direction arguments, isFirstFragment picks between a move
     * animation and a cube animation, and each runs for 500 ms. While exiting is set, no animation
     * is returned.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (exiting)
            return null;
        else if (goingBack) {
            if (isFirstFragment)
                return com.labo.kaji.fragmentanimations.MoveAnimation.create(4, enter, 500);
            else
                return com.labo.kaji.fragmentanimations.CubeAnimation.create(4, enter, 500);
        } else {
            if (isFirstFragment)
                return com.labo.kaji.fragmentanimations.MoveAnimation.create(3, enter, 500);
            else
                return com.labo.kaji.fragmentanimations.CubeAnimation.create(3, enter, 500);
        }
    }

    /**
     * Replaces the content view with a new instance for storyIndex + 1, created with
     * isFirstFragment false, and records it on the back stack as "storyfragment". The replaced
     * instance only loses its view and is not destroyed, so the first instance keeps its audio
     * until it is popped. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state.
     */
    private void showNextStory() {
        if (storyIndex < posts.size() - 1) {
            if (!isImageStory) {
                releaseVideoPlayer();
            }

            goingBack = false;
            StoryFragment storyFragment = newInstance(posts, false,
                    storyIndex + 1, showingOn);
            FragmentTransaction t = ((ValneLioBaseActivity) getContext()).getSupportFragmentManager().beginTransaction();
            t.replace(android.R.id.content, storyFragment);
            t.addToBackStack("storyfragment");
            t.commitAllowingStateLoss();
            storyStarted = false;
        } else {
            popStoryFragment();
        }
    }

    private void showPreviousStory() {
        // Set before the pop so both the leaving and the returning fragment animate backwards. The
        // returning instance rebuilds its view through onCreateView from its own arguments.
        goingBack = true;
        ((ValneLioBaseActivity) getContext()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Ignored while typing, so a sideways swipe in the comment box does not change the story.
     */
    @Override
    public void onSwipeLeft() {
        if (!keyboardOpen) {
            showNextStory();
        }
    }

    /**
     * Ignored while typing, like a left swipe.
     */
    @Override
    public void onSwipeRight() {
        if (!keyboardOpen) {
            showPreviousStory();
        }
    }

    /**
     * With the keyboard closed, this forces it open and focuses the comment box. The resulting
     * layout change makes keyboardLayoutListener hold the story. With the keyboard open, the swipe
     * only hides it.
     */
    @Override
    public void onSwipeDown() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!keyboardOpen) {
            imm.toggleSoftInputFromWindow(storyFragmentContainer.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            storyCommentBox.requestFocus();
        } else {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Taps in the left 30% of the screen call reverse() and taps in the right 20% call skip(). The middle
     * half does nothing. For example, on a 1080 px width, x ≤ 324 goes left and x ≥ 864 goes
     * right.
     */
    @Override
    public void onSingleTap(MotionEvent event) {
        if (event.getX() <= 0.3 * (AppUtils.getScreenDimension(context, "width"))) {
            storiesProgressView.reverse();
        } else if (event.getX() >= 0.8 * (AppUtils.getScreenDimension(context, "width"))) {
            storiesProgressView.skip();
        }
    }

    /**
     * With the keyboard closed, the container slides down. exiting is set as the slide starts, so
     * the pops that follow add no transition of their own. When the slide ends, the story
     * fragments are popped. With the keyboard open, the swipe only hides it.
     */
    @Override
    public void onSwipeUp() {
        Log.i("swipe", "swipeBtoT");
        if (!keyboardOpen) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popStoryFragment();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            storyFragmentContainer.startAnimation(animation);
        } else {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Loads the attachment at attachmentIndex through Fresco at high priority, with the loader
     * shown. The first image to arrive starts the bars and logs STORY_SEEN, and later ones only
     * resume. A failed load pauses the bars if they had started and shows the retry view.
     */
    private void loadImage() {
        try {
            storyLoader.setVisibility(View.VISIBLE);
            ImageRequest imageRequest1;
            imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(currentPost.getAttachments().get(attachmentIndex).getUrl()))
                    .setRequestPriority(Priority.HIGH)
                    .build();
            BaseControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    storyLoader.setVisibility(View.GONE);
                    if (!storyStarted) {
                        // Sets every segment to 8000 ms, so 3 attachments give a 24 s story. The
                        // duration has to be set before startStories.
                        storiesProgressView.setStoryDuration(8000L);
                        storiesProgressView.startStories();
                        storyStarted = true;
                        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_SEEN, new ParamMap().with("type", "image"));
                    } else {
                        storiesProgressView.resume();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    if (storyStarted) {
                        storiesProgressView.pause();
                    }
                    storyLoader.setVisibility(View.GONE);
                    retryStory.setVisibility(View.VISIBLE);

                }
            };
            AbstractDraweeController imageControllerBuilder = ((PipelineDraweeControllerBuilder)
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest1))
                            .setControllerListener(imageListener))
                    .build();
            storyImage.setController(imageControllerBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the retry view and repeats the load that matches the post type. For video, startVideo
     * adds the playlist again and clears storyStarted, so the next ready state calls startStories
     * again.
     */
    @OnClick
    public void retryStory() {
        retryStory.setVisibility(View.GONE);
        if (isImageStory) {
            loadImage();
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_RETRY_CLICKED, new ParamMap().with("type", "image"));
        } else {
            startVideo();
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_RETRY_CLICKED, new ParamMap().with("type", "video"));
        }
    }

    /**
     * Adds this post's playlist to the shared manager, points its player at the view's SurfaceView
     * and plays. storyStarted goes false, so the next ready state in onPlayingChanged starts the
     * bars with the clip's duration.
     */
    private void startVideo() {
        try {
            exoPlayerManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());

            {

                exoPlayerManager.addEntities(MMPostExoVideoHolder.createPlaylist(currentPost), true);
                exoPlayerManager.attachListeners();
                exoPlayerManager.setPlayerListener(this);
                exoPlayerManager.getPlayer().setVideoSurfaceView((SurfaceView) exoPlayerVideoView.getVideoSurfaceView());
                exoPlayerVideoView.setPlayer(exoPlayerManager.getPlayer());
                exoPlayerManager.play();
                storyStarted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current user's own posts never show the button, and other posts show it only while not
     * followed. The comparison always uses the sender's id, even for temple posts.
     */
    private void updateFollowButton(boolean UserFollowsPoster) {
        if (currentPost.getSender().getId() != ValneLioApplication.getCurrentUser().getId()) {
            if (!UserFollowsPoster) {
                showFollowButton();
            } else {
                hideFollowButton();
            }
        } else {
            hideFollowButton();
        }
    }

    private void hideFollowButton() {
        followButton.setVisibility(View.GONE);
        followedView.setVisibility(View.GONE);

    }

    private void showFollowButton() {
        followButton.setVisibility(View.VISIBLE);
        followedView.setVisibility(View.GONE);
    }

    /**
     * Mirrors the player's loading flag. The loader therefore also reacts to the first instance's
     * audio entity on image posts.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
        storyLoader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the ready state is handled. When ready and playing on a video post, the bars take the
     * clip's duration, so a 15000 ms clip gives a 15 s segment. The first time, the post and up to
     * three tags are logged, with "unknown" filling any missing tag, together with STORY_SEEN, and
     * startStories runs; after that the bars only resume. Ready but not playing pauses the bars.
     * Image posts ignore the playing case.
     */
    @Override
    public void onPlayingChanged(boolean playWhenReady, int state) {

        // 3: the player is ready
        if (state == 3) {
            if (exoPlayerManager.getPlayer() != null) {
                if (exoPlayerManager.getPlayer() != null && exoPlayerManager.getPlayer().getPlayWhenReady()) {
                    if (!isImageStory) {
                        storiesProgressView.setStoryDuration(exoPlayerManager.getPlayer().getDuration());
                        if (!storyStarted) {
                            HashMap<String, String> parameters = new HashMap<>();
                            parameters.put("postId", String.valueOf(currentPost.getId()));
                            // For example, a post with one tag sends that tag's text as tag1, and
                            // "unknown" as tag2 and tag3.
                            if (currentPost.getTags().size() > 0)
                                parameters.put("tag1", currentPost.getTags().get(0).text);
                            else
                                parameters.put("tag1", "unknown");
                            if (currentPost.getTags().size() >= 2)
                                parameters.put("tag2", currentPost.getTags().get(1).text);
                            else
                                parameters.put("tag2", "unknown");
                            if (currentPost.getTags().size() >= 3)
                                parameters.put("tag3", currentPost.getTags().get(2).text);
                            else
                                parameters.put("tag3", "unknown");
                            parameters.put("source", "S3");
                            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.VIDEO_PLAYED, parameters);
                            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.STORY_SEEN, new ParamMap().with("type", "video"));
                            storiesProgressView.startStories();
                            storyStarted = true;
                        } else {
                            storiesProgressView.resume();
                        }
                    }
                } else {
                    storiesProgressView.pause();

                }
            } else {
                storiesProgressView.pause();
            }
        }

    }

    /**
     * Releases the shared player, removes this post's playlist, unbinds the view and puts repeat
     * mode back to ONE, undoing the OFF set in onCreateView. Image posts and a missing manager or
     * player skip all of this.
     */
    private void releaseVideoPlayer() {
        if (!isImageStory) {
            if (exoPlayerManager != null) {
                if (exoPlayerManager.getPlayer() != null) {
                    exoPlayerManager.release();
                    ExoplayerManager.getInstance(context).removeEntities(MMPostExoVideoHolder.createPlaylist(currentPost), true);
                    exoPlayerVideoView.setPlayer(null);
                    exoPlayerManager.setRepeatMode(RepeatMode.ONE);
                }
            }
        }
    }

    /**
     * Guards against a manager that was never created or a player that is not there, so touch and
     * lifecycle handlers can call it on any post.
     */
    private void pauseVideo() {
        if (exoPlayerManager != null) {
            if (exoPlayerManager.getPlayer() != null) {
                exoPlayerManager.pause();
            }
        }
    }

    /**
     * Same guards as pauseVideo. For image posts this plays whatever the shared player holds.
     */
    private void resumeVideo() {
        if (exoPlayerManager != null) {
            if (exoPlayerManager.getPlayer() != null) {
                exoPlayerManager.play();
            }
        }
    }

    /**
     * Sends the picked reaction for the current post. The success response is not read, and only a
     * failed call shows a toast.
     */
    @Override
    public void onReaction(Reaction reaction) {
        Log.i("Story-Reaction", "Reaction Added " + reaction.getName());
        User user = ValneLioApplication.getCurrentUser();
        ValneLioBaseActivity.getRetrofit().create(ReactionsApi.class)
                .add(user.getId(), currentPost.getId(), reaction.getId())
                .enqueue(new Callback<AwardSummary>() {
                    @Override
                    public void onResponse(Call<AwardSummary> call, Response<AwardSummary> response) {

                    }

                    @Override
                    public void onFailure(Call<AwardSummary> call, Throwable t) {
                        Toast.makeText(context, context.getResources().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Fires for every activity in the application, including the return from a share intent. The
     * bars resume only once started, so a story whose media has not arrived is not started early.
     * The player resumes in every case.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        dimSystemUi();
        try {
            if (storyStarted)
                storiesProgressView.resume();
            resumeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses both the bars and the player whenever any activity pauses, for example when a share
     * intent or the phone verification screen comes forward.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        try {
            storiesProgressView.pause();
            pauseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Queues one popBackStack request for each back stack entry named "storyfragment".
     * popBackStack is asynchronous, so the count read by the loop does not change while it runs.
     * With three story entries, three pops are queued, and each removes whatever entry is on top
     * at that point.
     */
    private void popStoryFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (fragmentManager.getBackStackEntryAt(i).getName().equals("storyfragment")) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Runs 300 ms later through a Handler on the calling thread's looper. context is checked when
     * it runs, because the fragment may have gone by then.
     */
    private void restoreSystemUi() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null)
                    ((ValneLioBaseActivity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }, 300);

    }

    /**
     * Uses the same 300 ms delay. It is called on creation and on every activity resume, so
     * fullscreen comes back after shares, dialogs or other screens.
     */
    private void dimSystemUi() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null)
                    ((ValneLioBaseActivity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }, 300);
    }
}
