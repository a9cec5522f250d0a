/*
 * Plays a YouTube video, shows a banner ad for non-premium users and, when the video came from a
 * post, offers a share button. onCreate takes the video id either from the first attachment of a
 * "postObject" parcelable or from a plain "videoId" extra, records a played event, and starts
 * initializing the player view with this activity as the listener. Once the player is ready,
 * onInitializationSuccess cues that id. Sharing builds a text message from the post's web link and
 * prefers WhatsApp when it is installed, falling back to the system chooser.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

public class YoutubePlayerActivity extends YouTubePlayerBaseActivity {

    private String videoId;
    @BindView(R.id.share_youtube_video)
    Button shareYoutubeVideo;
    @BindView(R.id.youtubeBannerAdView)
    AdView youtubeBannerAdView;
    ValneLioBaseActivity analyticsTracker;
    private Post post;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_youtube_player);
        ButterKnife.bind(this);
        post = getIntent().getParcelableExtra("postObject");
        // A post must carry at least one attachment; its first one supplies the video id. Only
        // this path shows the share button, which is why the click handler below can use post.
        if(post != null) {
            videoId = post.getAttachments().get(0).getVideo_id();
            shareYoutubeVideo.setVisibility(View.VISIBLE);
        } else {
            // Without a post, the intent must carry extras with a "videoId" string, and the share
            // button is hidden.
            videoId = getIntent().getExtras().getString("videoId");
            shareYoutubeVideo.setVisibility(View.GONE);
        }
        setupBannerAd();
        HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put("source", "youtube");
        ValneLioApplication application = (ValneLioApplication) ValneLioApplication.getAppContext();
        application.trackEvent(AnalyticsEvents.VIDEO_PLAYED, eventProperties);
        YouTubePlayerView youTubePlayerView =  findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess, which
        // relies on videoId having been set above.
        youTubePlayerView.initialize(getResources().getString(R.string.youtube_api_key), this);
        shareYoutubeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                // The link is the web base URL plus the post's web path; the share_msg_text format
                // gets an empty first argument, the post text, that link and the stored
                // "shareTextForImages" preference.
                String postUrl = ApiUrls.getWebBaseUrl()+post.getWebPath();
                String share_text = AppUtils.getStringPref(YoutubePlayerActivity.this, "shareTextForImages");
                String message = getString(R.string.share_msg_text, "", post.getText(), postUrl, share_text);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setType("text/plain");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Sending straight to WhatsApp skips the chooser; otherwise the chooser uses the
                // message itself as its title.
                if (isAppInstalled("com.whatsapp")) {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } else {
                    startActivity(Intent.createChooser(shareIntent, message));
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only way this returns false.
     */
    private boolean isAppInstalled(String appUrl) {
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(appUrl, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        // Gives the base class the same view that onCreate initialized.
        return (YouTubePlayerView)findViewById(R.id.youtube_view);
    }

    private void setupBannerAd() {
        youtubeBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("AD__", "Banner Ad Loaded");
                youtubeBannerAdView.setVisibility(View .VISIBLE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("AD__","onBannerAdFailedToLoad: "+errorCode);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {
                ((ValneLioApplication) ValneLioApplication.getAppContext()).trackEvent(AnalyticsEvents.MM_GOOGLE_BANNER_AD_CLICKED,new HashMap<String,String>());
            }
        });

        // Hidden by default so premium users never see an ad slot; for others it is shown and a
        // default ad request is loaded.
        youtubeBannerAdView.setVisibility(View.GONE);
        if(!ValneLioApplication.isPremium()){
            youtubeBannerAdView.setVisibility(View .VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            youtubeBannerAdView.loadAd(adRequest);
        }
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state it is left as is; otherwise the video is cued,
        // which loads it without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoId);
        }
    }

}
