/*
 * Drives the app from the splash screen into the audio list of one tag and checks what that list
 * shows and opens, using StubbedApp as the application. The tag list is opened with the same
 * navigator call the tag chips use, and each later screen is built from the intent the previous
 * screen started. One test taps a listed row, builds the single-audio player from the resulting
 * intent and starts the audio service with the intent the player sent, then checks what the
 * service plays. The other two check the empty state for a tag with no audio. settle() is called
 * after each build so that asynchronous loads land before the assertions.
 */
package com.valnelio.Audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Models.Audio;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AudioMainFragmentTest {

    /**
     * Advances the main looper in 30 steps of 50 ms of virtual time and sleeps 20 ms of real time
     * between steps, so work on other threads can post its results; that is 1.5 s virtual and
     * about 0.6 s real in total.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the audio list of one tag the way the audio list's tag chips do. */
    private static ParentForFragmentActivity openTag(String tag) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        PostCategory category = new PostCategory();
        category.setName(tag);
        // The category is built by hand rather than fetched; its name and the "AudioFeed" type are
        // all that openSingleAudioCategory receives here.
        category.setType("AudioFeed");
        ActivityNavigator.openSingleAudioCategory(splash, category);
        // The intent the navigator started on splash is read back and used to build the screen, so
        // the screen gets the same extras a real tap would give it.
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    @Test
    public void tagListRowOpensTheSingleAudioPlayerWhichPlaysIt() throws Exception {
        ParentForFragmentActivity screen = openTag("bhajan");

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only the children currently laid out are scanned, and the last one titled "Om Namah
        // Shivaya" wins; if that row is off-screen, row stays null and the next assertion fails.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.audioTitle);
            if (title != null && "Om Namah Shivaya".contentEquals(title.getText())) row = list.getChildAt(i);
        }
        assertNotNull(row);
        // A hidden progress container shows the load ended with items; in the empty-tag tests
        // below it stays visible.
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar_container).getVisibility());
        row.findViewById(R.id.audioContainer).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleAudioPlayerActivity.class.getName(), open.getComponent().getClassName());

        // Clearing earlier services makes getNextStartedService return the one the player starts,
        // not one started by splash or the list.
        shadowOf(screen.getApplication()).clearStartedServices();
        SingleAudioPlayerActivity player = Robolectric.buildActivity(SingleAudioPlayerActivity.class, open).setup().get();
        Intent play = shadowOf(player).getNextStartedService();
        ArrayList<Audio> queue = play.getParcelableArrayListExtra("audio");
        // Gives the first queued source a 180000 ms (3 minute) duration with no preparation delay,
        // so the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player, Uri.parse(queue.get(0).getSourceUrl())), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The service gets the player's own intent; startCommand(0, 1) passes flags 0 and start id
        // 1.
        ServiceController<ExoplayerAudioService> service = Robolectric.buildService(ExoplayerAudioService.class, play).create().startCommand(0, 1);
        settle();

        // isPlaying is static, so it reflects the service's state without going through the
        // instance.
        assertTrue(ExoplayerAudioService.isPlaying);
        assertEquals("Om Namah Shivaya", service.get().getCurrentAudio().getTitle());
        assertTrue(service.get().getCurrentAudio().getSourceUrl().endsWith("media/a1.mp3"));
    }

    @Test
    public void tagWithoutAudioShowsTheEmptyStateWithRetry() throws Exception {
        ParentForFragmentActivity screen = openTag("suvichar");

        // With no audio for the tag, the progress container stays up to hold the retry message,
        // and the adapter has 0 items.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressbar_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_message).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void tagWithoutAudioSaysThereAreNoPosts() throws Exception {
        ParentForFragmentActivity screen = openTag("suvichar");

        // Same empty tag as above, but this checks the message text instead of the retry view.
        TextView message = screen.findViewById(R.id.progress_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(screen.getString(R.string.noPostsToShow), message.getText().toString());
    }
}
