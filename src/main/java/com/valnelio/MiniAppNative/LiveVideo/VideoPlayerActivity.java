package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.x;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.SocialShareBottomSheet;
import com.valnelio.R;
import com.valnelio.exoplayer.playback.ExoPlayerActivity;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player base for the live feed. It handles surface lifecycle and player callbacks, and most of
 * those callbacks are empty.
 */
public class VideoPlayerActivity extends ExoPlayerActivity implements SurfaceHolder.Callback, x.a_2 {

    protected final boolean startPlayback(ArrayList<String> urls) {
        if (this.buildSharePhotos() == null || reportShare() == null) {
            prepareSources(urls);
            reportShare().a(buildSharePhotos());
            reportShare().a(0);
            reportShare().a(this);
            return true;
        }
        return false;
    }

    @Override
    public final void L_() {
    }

    @Override
    public final void M_() {
    }

    @Override
    public final void a(af playbackParameters) {
    }

    @Override
    public final void a_(int i) {

    }

    @Override
    public final void d() {

    }

    @Override
    public final void c() {

    }

    @Override
    public final void b() {

    }

    @Override
    public final void a(com.google.android.exoplayer2.h_2 error) {
    }

    @Override
    public final void a(boolean loading) {
        // The loader is toggled only when this is a LiveFeedActivity and reportShare().d() returns
        // 2.
        if (this instanceof LiveFeedActivity) {
            if (reportShare().d() == 2)
                ((LiveFeedActivity) this).setLoaderVisible(loading);
        }
    }

    //PLAYER HELPERS
    @Override
    public final void a(boolean playWhenReady, int playbackState) {
        // Once the activity is finishing or destroyed, a state change only shuts the player down.
        // If that throws, the error is logged and finish() still runs.
        if (isDestroyed() || isFinishing()) {
            try {
                reportShare().a(false);
                this.release3();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return;
        }

        switch (playbackState) {
            // Value 2 shows the loader and 3 hides it. Neither branch touches the player.
            case 2:
                ((LiveFeedActivity) this).setLoaderVisible(true);
                break;
            case 3:
                ((LiveFeedActivity) this).setLoaderVisible(false);
                // The WhatsApp share starts only when handleDeniedPermission() returns false.
                boolean b = !((LiveFeedActivity) this).handleDeniedPermission();
                if (b) {
                    ((LiveFeedActivity) this).shareVideoToWhatsapp();
                }
                break;
            case 4:
                // The player is reset and released before refreshItemRange(3) runs.
                reportShare().a(0L);
                reportShare().a(false);
                this.release3();
                ((LiveFeedActivity) this).refreshItemRange(3);
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface callbacks can arrive while reportShare() is null, so each one checks before
        // using it.
        if (reportShare() != null) {
            reportShare().b(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (reportShare() != null) {
            // On surface destruction the player gets a dummy surface, so it never keeps pointing
            // at a destroyed one.
            reportShare().b(getDummySurface(this));
        }
    }

    //SHare
    public static String buildTempleShareText(String state){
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
     * Both share paths log the click before checking whether the target app is installed. The
     * sheet is dismissed on every path.
     */
    public final void showShareSheet(String shareText, String state, String postId) {
        SocialShareBottomSheet dialog = new SocialShareBottomSheet(this);
        dialog.show();
        dialog.setListener(new SocialShareBottomSheet.SocialShareListener() {
            @Override
            public void onWhatsappShare() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", buildTempleShareText(state));
                params.put("postId", postId);
                // Concatenating with "" logs the id as a String, whatever getId() returns.
                params.put("userId", ValneLioApplication.getUser().getId() + "");
                params.put("userStatus", ValneLioApplication.getUser().getStatus());
                logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, params);
                if (AppUtils.isPackageInstalled("com.whatsapp", VideoPlayerActivity.this)) {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    whatsappIntent.setType("text/plain");
                    // setPackage limits ACTION_SEND to WhatsApp, so Android shows no app chooser.
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, getString(R.string.whatsapp_not_downladed_text), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFacebookShare() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", buildTempleShareText(state));
                params.put("postId", postId);
                params.put("userId", ValneLioApplication.getUser().getId() + "");
                params.put("userStatus", ValneLioApplication.getUser().getStatus());
                logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, params);
                if (AppUtils.isPackageInstalled("com.facebook.katana", VideoPlayerActivity.this)) {
                    com.facebook.share.widget.a_2 shareDialog = new com.facebook.share.widget.a_2(VideoPlayerActivity.this);
                    // The Facebook link share carries shareText plus the app's Play Store listing.
                    ShareLinkContent content = ((ShareLinkContent.a_2) new ShareLinkContent.a_2()
                            .a(shareText)
                            .a(Uri.parse("https://play.google.com/store/apps/details?id=com.valnelio")))
                            .a();
                    shareDialog.a(content);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, getString(R.string.facebook_not_downladed_text), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() has already run, so an exception from reportShare().b(this) is
        // only logged.
        super.onBackPressed();
        try {
            if (reportShare() != null) reportShare().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
