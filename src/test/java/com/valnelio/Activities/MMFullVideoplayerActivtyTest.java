/*
 * Tests how a video post opens from the feed. openFromFeed fetches the post as the backend serves
 * it, parses it with Gson into a Post, and opens post detail through the app's navigator. The
 * first test lays out the detail list so the video row exists. It checks that the shared
 * ExoplayerManager holds this post and is ready, then that the full-screen button shows the same
 * player and keeps it playing. The second test gives the post a video id, which sends it to the
 * YouTube player screen, where the missing YouTube service is reported in an alert.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Fragments.MainTabs.VideoParentFragmentTest;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MMFullVideoplayerActivtyTest {

    /** The post as the backend serves it, as a feed row holds it, opened as the row opens it. */
    private static PostDetailActivity openFromFeed(android.app.Activity from, long postId) throws Exception {
        // A real HTTP read from the stub server's prefetch endpoint, so the Post matches what a
        // feed row would hold.
        Post post = new Gson().fromJson(new InputStreamReader(
                new URL(StubServer.baseUrl() + "post/prefetch?post=" + postId).openStream()), Post.class);
        ActivityNavigator.openPostDetail(from, post);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        SearchActivityTest.settle();
        return detail;
    }

    @Test
    public void aFeedVideoLoadsInPlaceAndPlaysFullScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long postId = VideoParentFragmentTest.storeVideoPost("Ganga aarti");

        PostDetailActivity detail = openFromFeed(splash, postId);
        RecyclerView rows = detail.findViewById(R.id.post_detail_recycler_view);
        // An exact 1080×4000 measure makes the list tall enough to create the video row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Twenty rounds of 50 ms looper time with 20 ms sleeps, so the player can prepare the
        // video.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View player = rows.findViewById(R.id.exoParentView);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The post's video is loaded in the shared player, in place
        ExoplayerManager exo = ExoplayerManager.getInstance(detail);
        // The manager's last entity is the most recently loaded one, which must be this post.
        assertEquals(postId, exo.getEntities().get(exo.getEntities().size() - 1).getId());
        // Playback state 3 is ExoPlayer's STATE_READY.
        assertEquals(3, exo.getPlayer().getPlaybackState());

        player.findViewById(R.id.fullScreenButton).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(MMFullVideoplayerActivty.class.getName(), full.getComponent().getClassName());
        MMFullVideoplayerActivty fullScreen = Robolectric.buildActivity(MMFullVideoplayerActivty.class, full).setup().get();
        SearchActivityTest.settle();

        // The same player instance, so full screen continues the video loaded in place instead of
        // starting a new one.
        assertEquals(exo.getPlayer(), ((PlayerView) fullScreen.findViewById(R.id.exoPlayerVideoView)).getPlayer());
        assertTrue(exo.getPlayer().getPlayWhenReady());
        assertEquals(3, exo.getPlayer().getPlaybackState());
    }

    @Test
    public void aYouTubePostOpensThePlayerWithItsVideoIdWhichReportsTheYouTubeAppMissing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long postId = VideoParentFragmentTest.storeVideoPost("Bhajan on YouTube");
        JsonObject stored = StubServer.store().get("posts", postId);
        // The video id is added to the stored post before openFromFeed fetches it, so the fetched
        // Post carries it.
        stored.getAsJsonArray("attachments").get(0).getAsJsonObject().addProperty("video_id", "dQ7bhajan01");

        PostDetailActivity detail = openFromFeed(splash, postId);
        // Post detail starts the YouTube player as soon as it opens, with no tap needed.
        Intent youtube = shadowOf(detail).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("dQ7bhajan01", ((Post) youtube.getParcelableExtra("postObject")).getAttachments().get(0).getVideo_id());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, youtube).setup().get();
        SearchActivityTest.settle();

        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(missing.isShowing());
        // The test environment has no YouTube app, so the player's alert names SERVICE_MISSING,
        // and the share button is still shown.
        assertTrue(shadowOf(missing).getMessage().toString().contains("SERVICE_MISSING"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.share_youtube_video).getVisibility());
    }
}
