/*
 * Checks an audio post end to end. audioPost() stores another user's post with one audio
 * attachment in StubServer's store. The home feed's second tab then shows it with its 2:05 length,
 * and a tap on its player opens PostDetailActivity, which starts ExoplayerAudioService with the
 * post's URL as the first queued track. The test builds the service by hand from that same start
 * intent and then checks its static isPlaying flag and the detail row's Pause label and length.
 * audioRow() finds the row carrying music controls in either list.
 */
package com.valnelio.ViewHolders.Post;

import static com.valnelio.MainScreen.HomeFeedTest.settle;
import static com.valnelio.MainScreen.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.Audio;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MMPostAudioHolderTest {

    /** Another user's audio post of 2:05, as the backend holds it. */
    private static String audioPost() throws Exception {
        String url = StubServer.baseUrl() + "media/bhajan.mp3";
        JsonObject audio = new JsonObject();
        audio.addProperty("type", "audio");
        audio.addProperty("url", url);
        audio.addProperty("title", "Morning bhajan");
        // 125 seconds is the 2:05 the rows must print: "02:05" in the feed and "2:05" on the
        // detail screen.
        audio.addProperty("duration", 125);
        JsonArray attachments = new JsonArray();
        attachments.add(audio);
        JsonObject post = new JsonObject();
        post.addProperty("user", HomeFeedTest.signUpAnotherUser("Sita"));
        post.addProperty("title", "Morning bhajan");
        post.addProperty("text", "");
        post.addProperty("type", "attachment");
        post.addProperty("postType", "audio");
        post.add("tags", new JsonArray());
        post.add("attachments", attachments);
        StubServer.store().add("posts", post);
        return url;
    }

    private static View audioRow(RecyclerView list) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view is
        // not found and null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.music_controls) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void audioPostFromTheFeedPlaysInPlaceOnItsDetail() throws Exception {
        // The host's MediaPlayer plays what it is given the media info of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        String url = audioPost();
        ShantiActivity home = HomeFeedTest.openHome(null);
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The current page's view is taken as the pager child at the current item's index.
        View row = audioRow(pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view));
        assertTrue(texts(row), texts(row).contains("02:05"));

        row.findViewById(R.id.playerClickView).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        settle();
        Intent play = null;
        // Every queued service start is drained and the last one for ExoplayerAudioService is
        // kept, so other services started meanwhile are skipped.
        for (Intent started; (started = shadowOf(home.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(ExoplayerAudioService.class.getName())) play = started;
        }
        assertNotNull("the detail's audio row starts the player service", play);
        ArrayList<Audio> queue = play.getParcelableArrayListExtra("audio");
        assertEquals(url, queue.get(0).getSourceUrl());
        // Robolectric does not run started services on its own, so the service is created and
        // given one start command (flags 0, start id 1) with the intent the detail screen sent.
        Robolectric.buildService(ExoplayerAudioService.class, play).create().startCommand(0, 1);
        settle();

        assertTrue(ExoplayerAudioService.isPlaying);
        String shown = texts(audioRow(detail.findViewById(R.id.post_detail_recycler_view)));
        assertTrue(shown, shown.contains("Pause") && shown.contains("2:05"));
    }
}
