/*
 * Binds a post's first attachment as an audio row, showing cover art and either a fixed mm:ss
 * duration or a live ExoPlayer controller. Only when isSelectedPost accepts the post does the
 * holder subscribe to EventBus, where "attach_view" notices hand it the shared SimpleExoPlayer or
 * tell it to detach. Attach and detach listeners keep that subscription in step with the row being
 * on screen. The player is attached only when the entity at its current window index has this
 * post's id. Otherwise the row shows a tap overlay that either starts ExoplayerAudioService or
 * opens the post detail.
 */
package com.valnelio.ViewHolders.Post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.data.Notice;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MMPostAudioHolder extends PostBaseViewHolder {
    @BindView(R.id.music_controls)
    PlayerView playerView;
    @BindView(R.id.visualizerView) SimpleDraweeView visualizerView;
    @BindView(R.id.playerClickView) View playerClickView;
    @BindView(R.id.duration_in_list) TextView audioDuration;
    /**
     * Null until bindPost runs, which is why the attach listener checks it; the click handler and
     * the player checks read it.
     */
    private Post post;
    private SimpleExoPlayer player;
    /**
     * One-element list holding the bound post, rebuilt on each bind; startAudioService sends this
     * list to the service.
     */
    private ArrayList<Post> posts;

    public MMPostAudioHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-subscribes when a recycled row comes back on screen, but only for the
                // selected post and only once, because EventBus throws when an already registered
                // subscriber registers again.
                if (post != null && isSelectedPost(post) && !EventBus.getDefault().isRegistered(MMPostAudioHolder.this)) {
                    EventBus.getDefault().register(MMPostAudioHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unsubscribing on detach stops off-screen rows from reacting to player notices;
                // the guard skips holders that never subscribed.
                if (EventBus.getDefault().isRegistered(MMPostAudioHolder.this)) {
                    EventBus.getDefault().unregister(MMPostAudioHolder.this);
                }
            }
        });
    }

    public final void bindPost(final Post post) {
        this.post = post;
        posts = new ArrayList<>();
        posts.add(post);
        // bindPost expects at least one attachment and reads only the first one; a missing
        // thumbnail URL falls back to the bundled default cover.
        if (post.getAttachments().get(0).getThumbnail_url() == null) {
            showCover(R.drawable.icon_default_audio_cover_art);
        } else {
            showCover(post.getAttachments().get(0).getThumbnail_url());
        }

        // Splits the duration in seconds into minutes and remaining seconds: 125 gives 2 and 5,
        // shown as 02:05. Minutes are not capped at 59, so 3725 shows as 62:05.
        long durationInSec = post.getAttachments().get(0).getDuration();
        int seconds = (int) (durationInSec % 60);
        int minutes = (int) (durationInSec / 60);

        // For the selected post, the player's own duration view replaces the fixed label.
        if (isSelectedPost(post)) {
            playerView.findViewById(R.id.exo_duration).setVisibility(View.VISIBLE);
            audioDuration.setVisibility(View.GONE);

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ExoplayerManager manager = ExoplayerManager.getInstance(getActivityContext());
            // Attaches the shared player only if the item it is on now is this post, matched by
            // id.
            if (manager.getPlayer() != null && manager.getEntities().get(manager.getPlayer().getCurrentWindowIndex()).getId() == post.getId()) {
                playerView.setPlayer(manager.getPlayer());
                playerClickView.setVisibility(View.GONE);

            } else if (!AppUtils.isServiceRunning(getActivityContext().getApplicationContext(), ExoplayerAudioService.class)) {
                // No audio service is running, so one is started for this post right away; the
                // holder stays subscribed, so a later "attach_view" notice can hand it the player.
                playerClickView.setVisibility(View.GONE);
                startAudioService(getActivityContext().getApplicationContext());

            } else {
                // A service is running, but either there is no player or it is playing a different
                // post, so the row shows the overlay with no player attached.
                resetPlayer();
            }
        } else {
            // Unselected rows show the formatted duration and make the player's duration INVISIBLE
            // rather than GONE, so its layout space is kept.
            playerView.findViewById(R.id.exo_duration).setVisibility(View.INVISIBLE);
            audioDuration.setVisibility(View.VISIBLE);
            audioDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            playerClickView.setVisibility(View.VISIBLE);
        }
        // A timeout of 0 turns off auto-hide, so the controller stays visible.
        playerView.showController();
        playerView.setControllerShowTimeoutMs(0);
    }

    /**
     * For the selected post this hides the overlay and starts playback with autoplay. Otherwise it
     * logs an analytics event, which assumes the context is a ValneLioBaseActivity, and opens the
     * post detail at this row's adapter position.
     */
    @OnClick public void playerClicked() {
        if (isSelectedPost(post)) {
            playerClickView.setVisibility(View.GONE);
            startAudioService(getActivityContext());
        } else {
            ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.PLAY_AUDIO_CLICKED);
            ActivityNavigator.openPostDetailAtPosition(itemView.getContext(), post, getAdapterPosition());
        }
    }

    /**
     * Runs on the main thread because it changes views. Only "attach_view" notices are handled: a
     * SimpleExoPlayer payload is stored and then checked against this post, and a null payload
     * detaches the player. Other labels and payload types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exoServiceBroadcastReceiver(Notice notice) {
        if (notice.getLabel().equals("attach_view") && notice.getPayload() instanceof SimpleExoPlayer) {
            player = (SimpleExoPlayer) notice.getPayload();
            restorePlayer();

        } else if (notice.getLabel().equals("attach_view") && notice.getPayload() == null) {
            resetPlayer();
        }
    }

    private void restorePlayer() {
        // Looks up the received player's current item in the manager's entity list and shows the
        // player only if that item's id matches this post.
        if (player != null && ExoplayerManager.getInstance(getActivityContext()).getEntities().get(player.getCurrentWindowIndex()).getId() == post.getId()) {
            playerView.setPlayer(player);
        } else {
            resetPlayer();
        }
    }

    private void resetPlayer() {
        playerView.setPlayer(null);
        playerClickView.setVisibility(View.VISIBLE);
        playerView.showController();
    }

    private void startAudioService(Context context) {
        Intent intent = new Intent(context, ExoplayerAudioService.class);
        // Sends the one-post list, converted by postsToAudio, with autoplay switched on.
        intent.putParcelableArrayListExtra("audio", ExoplayerAudioService.postsToAudio(posts));
        intent.putExtra("autoPlayAudio", true);
        context.startService(intent);
    }

    /**
     * Accepts a drawable resource id, a Bitmap or a URL string; any other type leaves the cover
     * unchanged. For URLs, FrescoHelper is given the screen width and 100dp converted to pixels.
     */
    private void showCover(Object imToShow) {
        if (visualizerView == null) {
            return;
        }
        if (imToShow instanceof Integer) {
            visualizerView.setImageResource((int) imToShow);
        } else if (imToShow instanceof Bitmap) {
            visualizerView.setImageBitmap((Bitmap) imToShow);
        } else if (imToShow instanceof String) {
            visualizerView.setController(
                    FrescoHelper.loadThumbnail(Uri.parse(String.valueOf(imToShow)),
                            AppUtils.getScreenDimension(getActivityContext(), "width"),
                            AppUtils.dpToPixelsByXdpi(getActivityContext(), 100), visualizerView));
        }
    }

    /**
     * Detaches the player from this row's view only; the controller stays shown.
     */
    public final void releasePlayer() {
        playerView.setPlayer(null);
        playerView.showController();
    }

    /**
     * The size check avoids indexing an empty entity list. If the manager's current item is this
     * post, a player received through an event takes precedence over the manager's own player.
     */
    public final void refreshPlayer() {

        ExoplayerManager manager = ExoplayerManager.getInstance(getActivityContext());
        if (manager.getPlayer() != null && manager.getEntities().size() > 0
                && manager.getEntities().get(manager.getPlayer().getCurrentWindowIndex()).getId() == post.getId()) {
            playerView.setPlayer(player == null ? manager.getPlayer() : player);

        } else {
            playerView.setPlayer(null);
            playerClickView.setVisibility(View.VISIBLE);
        }
        playerView.showController();
    }
}
