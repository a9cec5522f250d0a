/*
 * Connects a LiveFeedRepository session to a hosting context that must implement both LiveFeedView
 * and LiveFeedControls. start(id) creates the session and has to run before resume, pause,
 * sendReaction, sendComment or the comment loaders, because they all use it. Repository events
 * come back through the LiveFeedListener callbacks: card states go to the view, and comments and
 * reactions go to the controls. The presenter also keeps a lazily built reaction list and a
 * mutedForSound flag. sendReaction sets that flag, and the delayed task in playSound clears it.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.FLoatingAnimation.FloatingLayout;
import com.valnelio.MiniAppNative.LiveVideo.model.Comment2;
import com.valnelio.MiniAppNative.LiveVideo.model.Reaction2;
import com.valnelio.MiniAppNative.LiveVideo.model.card.CardInfo;
import com.valnelio.MiniAppNative.LiveVideo.model.card.DescriptionCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.LiveVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.MainVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.PostVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.VideoInfoCard;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.User;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.util.ReactionsHelper;
import com.valnelio.util.ReactionsRepository;

import java.util.ArrayList;
import java.util.List;

public final class LiveFeedPresenter implements LiveFeedRepository.LiveFeedListener {

    /**
     * Screens chosen by onStateChanged. showFallback is used both before the first state arrives
     * and for states it cannot place.
     */
    public interface LiveFeedView {
        void showPostVideo(CardInfo info);
        void showInitMode(VideoInfoCard card);
        void showPreVideo(LiveVideoCard card);
        void showMainVideo(MainVideoCard card);
        void showDescriptionCard();
        void showFallback();
    }

    /**
     * The feed widgets the presenter drives: reaction picker, comment list, comment input and
     * video volume.
     */
    public interface LiveFeedControls {
        void setupReactionsAndComments();

        void setReactions(ArrayList<Reaction> reactions);

        void setComments(ArrayList<Comment2> comments);

        void removeComment(Comment2 comment);

        void showComment(Comment2 comment);

        void clearComments();

        void setVolume(float volume);

        float getVolume();

        void showReactionIcon(Bitmap bitmap);

        void setCommentInputVisible(boolean visible);
    }

    private LiveFeedControls controls;
    private LiveFeedView view;
    private Context context;
    private LiveFeedRepository session;
    /**
     * Built on first use by loadReactions. A null or empty list makes it rebuild from the cache.
     */
    private ArrayList<Reaction> reactions;
    private CardInfo currentState;
    /**
     * Starts empty and changes only through setPostId.
     */
    private String postId = "";
    private User user;
    /**
     * True from the moment sendReaction mutes the video until the delayed task in playSound runs
     * and decides whether to restore the volume.
     */
    private boolean mutedForSound;

    /**
     * The same context is cast to both interfaces, so a context missing either one throws
     * ClassCastException here.
     */
    public LiveFeedPresenter(final Context context) {
        this.context = context;
        controls = (LiveFeedControls) context;
        view = (LiveFeedView) context;
    }

    /**
     * The listener is registered and the fallback shown before loadCurrentState() runs, so the
     * screen is never blank while the first state is pending.
     */
    public void start(final String id) {
        user = ValneLioApplication.getCurrentUser();
        session = new LiveFeedRepository(context, user, id);
        controls.setupReactionsAndComments();
        session.setListener(this);
        showFallback();
        session.loadCurrentState();
    }

    private void showFallback() {
        view.showFallback();
    }

    public void showReactions() {
        loadReactions();
        controls.setReactions(reactions);
    }

    public void resume() {
        session.startListening();
    }

    /**
     * Exceptions from removeListeners are only logged. This includes the NullPointerException from
     * calling pause before start, while session is still null.
     */
    public void pause() {
        try {
            session.removeListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips "Like" and passes "Bell" to the session as its current reaction. For example, cached
     * [Like, Bell, Heart] gives [Bell, Heart] with Bell set as current. Any exception returns a
     * new empty list, and the field may stay partly filled.
     */
    private List<Reaction> loadReactions() {
        try {
            if (reactions == null || (reactions != null && reactions.isEmpty())) {
                reactions = new ArrayList<>();
                // This instance is not kept; the cached reactions are then read statically. The
                // cast requires a ValneLioBaseActivity context.
                new ReactionsHelper((ValneLioBaseActivity) context);
                for (Reaction reaction : ReactionsHelper.getCachedReactions()) {
                    if (!reaction.getNameKey().equals("Like")) {
                        reactions.add(reaction);
                        if (reaction.getNameKey().equals("Bell"))
                            session.setCurrentReaction(reaction);
                    }
                }
            }
            return reactions;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Mutes only when the volume is above 0, so a video the user already muted is never unmuted
     * afterwards. The reaction sound then plays for 800 ms.
     */
    public void sendReaction(Reaction reaction) {
        float videoVolume = controls.getVolume();
        if (videoVolume > 0) {
            controls.setVolume(0);
            mutedForSound = true;
        }
        playSound(800);
        session.sendReaction(reaction, true);
    }

    public void playSound(long time) {
        // The one-element array lets the delayed lambda null out the player after releasing it.
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        final MediaPlayer[] mp = {SoundUtils.createMediaPlayer(context)};
        mp[0].setLooping(false);
        mp[0].setVolume(1f, 1f);
        mp[0].start();
        new Handler().postDelayed(() -> {
            // Volume is restored only if the reaction muted it and it is still exactly 0, so a
            // change made during the sound is kept.
            if (mutedForSound && controls.getVolume() == 0f) {
                controls.setVolume(1f);
            }
            mutedForSound = false;
            mp[0].stop();
            mp[0].release();
            mp[0] = null;
        }, time);
    }

    /**
     * The 120x120 bitmap is floated first. The reaction is sent only after the image loads, so on
     * a load failure nothing is sent.
     */
    public void loadReactionIcon(Reaction reaction, FloatingLayout layout) {
        ValneLioApplication.getLocalStore().loadImage(reaction.getStatic_url(), 120, 120, true, new ReactionsRepository.ImageLoadListener() {
            @Override
            public void onSuccess(Object drawable) {
                Bitmap bitmap = (Bitmap) drawable;
                layout.addFloatingIcon(bitmap);
                sendReaction(reaction);
            }

            @Override
            public void onFailure() {
                Log.d("KREACTIONS", "Failed to get drawable");
            }
        });
    }

    /**
     * The comment is shown locally right after posting, without waiting for the repository to
     * report it. The input is made visible again.
     */
    public void sendComment(String commentText) {
        final Comment2 comment = new Comment2(session.getViewer(), commentText, System.currentTimeMillis());
        session.postComment(comment);
        showCommentInput();
        onCommentAdded(comment);
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText) {
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showCommentInput() {
        controls.setCommentInputVisible(true);
    }

    /**
     * Reactions reported by the session load at 100x100 and go to showReactionIcon, not to a
     * FloatingLayout.
     */
    @Override
    public void onReactionAdded(Reaction2 reaction) {
        ValneLioApplication.getLocalStore().loadImage(reaction.reactionUrl, 100, 100, true, new ReactionsRepository.ImageLoadListener() {
            @Override
            public void onSuccess(Object drawable) {
                controls.showReactionIcon((Bitmap) drawable);
            }

            @Override
            public void onFailure() {
                Log.d("KREACTIONS", "Failed to get drawable");
            }
        });
    }

    @Override
    public void onCommentAdded(Comment2 comment2) {
        controls.showComment(comment2);
    }

    @Override
    public void onCommentRemoved(Comment2 comment2) {
        controls.removeComment(comment2);
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment2> comments) {
        controls.setComments(comments);
    }

    /**
     * The two name checks run before any instanceof test, so a card named STATE_INIT_MODE or
     * STATE_PRE_VIDEO takes that branch whatever its class, and the cast throws if the class does
     * not match. currentState is updated for every non-null state, even one that ends in the
     * fallback.
     */
    @Override
    public void onStateChanged(CardInfo state) {
        if (state != null) {
            currentState = state;
            if (state.stateName.equals("STATE_INIT_MODE")) {
                view.showInitMode((VideoInfoCard) state);
            } else if (state.stateName.equals("STATE_PRE_VIDEO")) {
                view.showPreVideo((LiveVideoCard) state);
            } else if (state instanceof PostVideoCard) {
                view.showPostVideo(state);
            } else if (state instanceof MainVideoCard) {
                view.showMainVideo((MainVideoCard) state);
            } else if (state instanceof DescriptionCard) {
                view.showDescriptionCard();
            } else {
                handleUnknownState();
            }
        } else {
            handleUnknownState();
        }
    }

    @Override
    public void onCommentsCancelled() {
        controls.clearComments();
    }

    private void handleUnknownState() {
       view.showFallback();
    }

    public void loadComments() {
        session.loadComments();
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public CardInfo getCurrentState() {
        return currentState;
    }

    public void loadPreviousComments() {
        session.loadPreviousComments();
    }
}
