package com.valnelio.Fragments.MainTabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.MMFullVideoplayerActivty;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Activities.SearchActivityTest;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AppResources;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class VideoParentFragmentTest {

    /** Stores a video post of a new user; the file is one the device can play. */
    public static long storeVideoPost(String title) {
        JsonObject author = new JsonObject();
        author.addProperty("name", "Meera");
        author.addProperty("imageUrl", StubServer.baseUrl() + "media/avatar.png");
        long user = StubServer.store().add("users", author).get("id").getAsLong();
        JsonObject video = new JsonObject();
        video.addProperty("type", "video");
        video.addProperty("url", StubServer.baseUrl() + "media/v" + user + ".mp4");
        video.addProperty("thumbnail_url", StubServer.baseUrl() + "media/v" + user + ".png");
        video.addProperty("size", 1000);
        JsonArray attachments = new JsonArray();
        attachments.add(video);
        JsonObject post = new JsonObject();
        post.addProperty("user", user);
        post.addProperty("title", title);
        post.addProperty("text", title);
        post.addProperty("type", "attachment");
        post.addProperty("postType", "video");
        post.add("tags", new JsonArray());
        post.add("attachments", attachments);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse(video.get("url").getAsString())), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return StubServer.store().add("posts", post).get("id").getAsLong();
    }

    @Test
    public void videosTabListsTheVideoPostsAndARowOpensThePost() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = SplashActivityTest.nextScreen(splash);
        long postId = storeVideoPost("Ganga aarti");
        ShantiActivity shanti = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        SearchActivityTest.settle();

        ((ViewPager) shanti.findViewById(AppResources.ViewIds.viewPager)).setCurrentItem(2);
        SearchActivityTest.settle();
        RecyclerView videos = shanti.findViewById(R.id.videoRecyclerView);
        assertTrue(videos.getHeight() > 0);
        RecyclerView.ViewHolder row = videos.findViewHolderForAdapterPosition(0);
        assertEquals("Ganga aarti", ((TextView) row.itemView.findViewById(R.id.videoTitle)).getText().toString());
        assertTrue(StubServer.store().count("requests", r -> r.get("path").getAsString().equals("v2/tag/videos")) > 0);

        // The row opens the post
        row.itemView.findViewById(R.id.parentView).performClick();
        Intent open = shadowOf(shanti).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(postId, open.getLongExtra("POST_ID", 0));
    }
}
