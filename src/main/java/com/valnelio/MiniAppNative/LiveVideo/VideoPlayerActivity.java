/*
 * Base for the live feed player screen on top of ExoPlayerActivity. startPlayback prepares the
 * player once, and the Player.EventListener callbacks turn player states into loader, video-info
 * and content-view changes on the LiveFeedActivity subclass. The surface callbacks move video
 * output between the real surface and a dummy one. showShareSheet logs an analytics event and
 * shares through WhatsApp or Facebook.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Player;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.SocialShareBottomSheet;
import com.valnelio.R;
import com.valnelio.exoplayer.playback.ExoPlayerActivity;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlayerActivity extends ExoPlayerActivity implements SurfaceHolder.Callback, Player.EventListener {

    /**
     * Prepares only when the media source or the player is missing, then returns true. Otherwise
     * it returns false and leaves the player untouched, so a second call does not add this
     * listener again.
     */
    protected final boolean startPlayback(ArrayList<String> urls) {
        if (this.getMediaSource() == null || getPlayer() == null) {
            prepareSources(urls);
            getPlayer().prepare(getMediaSource());
            getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
            getPlayer().addListener(this);
            return true;
        }
        return false;
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(int i) {

    }

    @Override
    public final void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // The loader is toggled only when this is a LiveFeedActivity and the player is buffering.
        if (this instanceof LiveFeedActivity) {
            if (getPlayer().getPlaybackState() == Player.STATE_BUFFERING)
                ((LiveFeedActivity) this).setLoaderVisible(loading);
        }
    }

    //PLAYER HELPERS
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Once the activity is finishing or destroyed, the player is stopped and released. If that
        // throws, finish() is called, and no state handling follows.
        if (isDestroyed() || isFinishing()) {
            try {
                getPlayer().setPlayWhenReady(false);
                this.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return;
        }

        // Any other state, such as idle, is ignored.
        switch (playbackState) {
            // Buffering shows the loader and ready hides it. Neither branch touches the player.
            case Player.STATE_BUFFERING:
                ((LiveFeedActivity) this).setLoaderVisible(true);
                break;
            case Player.STATE_READY:
                ((LiveFeedActivity) this).setLoaderVisible(false);
                // The video info is shown only when isVideoInfoShown() returns false.
                boolean b = !((LiveFeedActivity) this).isVideoInfoShown();
                if (b) {
                    ((LiveFeedActivity) this).showVideoInfo();
                }
                break;
            case Player.STATE_ENDED:
                // The player is reset and released before showContentView(3) runs.
                getPlayer().seekTo(0L);
                getPlayer().setPlayWhenReady(false);
                this.releasePlayer();
                ((LiveFeedActivity) this).showContentView(3);
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface callbacks can arrive while getPlayer() is null, so each one checks before
        // using it.
        if (getPlayer() != null) {
            getPlayer().setVideoSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Moves output to the dummy surface from getDummySurface(this), so the player is not left
     * holding the destroyed surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (getPlayer() != null) {
            getPlayer().setVideoSurface(getDummySurface(this));
        }
    }

    //SHare
    public static String stateLabel(String state){
        switch (state) {
            case "STATE_PRE_VIDEO":
                return "pre";
            case "STATE_VIDEO":
                return "main";
            case "STATE_POST_VIDEO":
                return "post";
            default:
                return "";
        }
    }

    /**
     * The sheet is shown before its listener is set. Each option logs its event with from, postId,
     * userId and userStatus, which needs a non-null current user. It then shares if the target app
     * is installed and shows a toast if not. The sheet is dismissed in both cases.
     */
    public final void showShareSheet(String shareText, String state, String postId) {
        SocialShareBottomSheet dialog = new SocialShareBottomSheet(this);
        dialog.show();
        dialog.setListener(new SocialShareBottomSheet.SocialShareListener() {
            @Override
            public void onWhatsappShare() {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", stateLabel(state));
                params.put("postId", postId);
                params.put("userId", ValneLioApplication.getCurrentUser().getId() + "");
                params.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());
                logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, params);
                if (AppUtils.isPackageInstalled("com.whatsapp", VideoPlayerActivity.this)) {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, getString(R.string.whatsapp_not_downladed_text), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFacebookShare() {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", stateLabel(state));
                params.put("postId", postId);
                params.put("userId", ValneLioApplication.getCurrentUser().getId() + "");
                params.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());
                logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, params);
                if (AppUtils.isPackageInstalled("com.facebook.katana", VideoPlayerActivity.this)) {
                    com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(VideoPlayerActivity.this);
                    // The Facebook post carries shareText as the quote and the store page as its
                    // link.
                    ShareLinkContent content = ((ShareLinkContent.Builder) new ShareLinkContent.Builder()
                            .setQuote(shareText)
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.valnelio")))
                            .build();
                    shareDialog.show(content);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, getString(R.string.facebook_not_downladed_text), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() has already run, so an exception from getPlayer().removeListener(this) is
        // only logged.
        super.onBackPressed();
        try {
            if (getPlayer() != null) getPlayer().removeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
