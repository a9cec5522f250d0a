/*
 * Robolectric tests for the radio mini app. Each test opens MMRadioActivity through its deep link
 * from a signed-up splash screen, finds the playlist track list and taps its second track. The
 * started-service intent from that tap is then used to build ExoplayerAudioService by hand. One
 * test pauses playback through the service's media-session callback; the other reopens the screen
 * from the service's foreground notification.
 */
package com.valnelio.MiniAppNative.MMRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Models.Audio;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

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
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MMRadioActivityTest {

    /**
     * Thirty steps of 50 ms looper time, each followed by a 20 ms real sleep: 1.5 s of virtual
     * time for network results and player preparation.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the suggestions list that already has rows; a list with that id but
     * no children is passed over and its subtree searched further; null means none was found.
     */
    private static RecyclerView findTracks(View v) {
        if (v instanceof RecyclerView && v.getId() == R.id.suggestions_recycler_view && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findTracks(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void playlistTrackFromTheRadioListPlaysAndAMediaButtonPausesIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://mmAudioPlayerScreen");
        // The activity the router started from the splash screen is built from its own intent.
        MMRadioActivity radio = Robolectric.buildActivity(MMRadioActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();

        RecyclerView tracks = findTracks(radio.findViewById(R.id.contentContainer));
        assertNotNull("the playlist card from the audio_playlists appn", tracks);
        assertEquals(2, tracks.getAdapter().getItemCount());
        // Clears services started so far, so getNextStartedService returns the one the track tap
        // starts.
        shadowOf(radio.getApplication()).clearStartedServices();
        // Taps the second row: the service intent must carry the whole two-track queue with
        // startPosition 1.
        tracks.getChildAt(1).findViewById(R.id.parentView).performClick();
        Intent play = shadowOf(radio).getNextStartedService();
        assertEquals(ExoplayerAudioService.class.getName(), play.getComponent().getClassName());
        ArrayList<Audio> queue = play.getParcelableArrayListExtra("audio");
        assertEquals(2, queue.size());
        assertEquals(1, play.getIntExtra("startPosition", -1));

        // Each queued source URL gets a 120000 ms duration before the service creates its player.
        for (Audio a : queue) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio, Uri.parse(a.getSourceUrl())), new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        ServiceController<ExoplayerAudioService> service = Robolectric.buildService(ExoplayerAudioService.class, play).create().startCommand(0, 1);
        settle();
        assertTrue(service.get().getPlayer().getPlayWhenReady());
        assertTrue(ExoplayerAudioService.isPlaying);
        // The current audio is the tapped second track, matching startPosition.
        assertEquals(queue.get(1), service.get().getCurrentAudio());

        // A pause key from a headset: the session (android.media.session.MediaSession) hands it to the service's
        // callback only when its playback state lists the pause action. Robolectric's session service
        // delivers nothing to a session, so the key goes to the session's own callback as the system would.
        java.lang.reflect.Field held = ExoplayerAudioService.class.getDeclaredField("mediaSession");
        // get(null) reads a static field, so the service keeps its MediaSessionCompat in a static.
        // The chain goes from that compat wrapper to the framework session, then to its mCallback
        // holder, then to that holder's own mCallback, which is the callback the service
        // registered.
        held.setAccessible(true);
        android.media.session.MediaSession session = (android.media.session.MediaSession)
                ((android.support.v4.media.session.MediaSessionCompat) held.get(null)).getMediaSession();
        java.lang.reflect.Field handler = android.media.session.MediaSession.class.getDeclaredField("mCallback");
        handler.setAccessible(true);
        Object messages = handler.get(session);
        java.lang.reflect.Field callback = messages.getClass().getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((android.media.session.MediaSession.Callback) callback.get(messages)).onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        settle();
        // The pause key both clears playWhenReady on the player and resets the service's static
        // isPlaying flag.
        assertFalse(service.get().getPlayer().getPlayWhenReady());
        assertFalse(ExoplayerAudioService.isPlaying);
    }

    @Test
    public void tappingTheRadioNotificationOpensTheScreenWithThePlayerSheetExpanded() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://mmAudioPlayerScreen");
        MMRadioActivity radio = Robolectric.buildActivity(MMRadioActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        shadowOf(radio.getApplication()).clearStartedServices();
        findTracks(radio.findViewById(R.id.contentContainer)).getChildAt(1).findViewById(R.id.parentView).performClick();
        // Unlike the first test, the media-info provider answers for any source instead of
        // registering each URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        // Only created here, because the running-service list must be in place before
        // startCommand.
        ServiceController<ExoplayerAudioService> service = Robolectric.buildService(ExoplayerAudioService.class, shadowOf(radio).getNextStartedService()).create();
        // The system lists the service as running once it is created.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(radio, ExoplayerAudioService.class);
        shadowOf((ActivityManager) radio.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        service.startCommand(0, 1);
        settle();

        // The content intent of the last foreground notification builds a fresh MMRadioActivity,
        // which must open with its player bottom sheet expanded.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        MMRadioActivity reopened = Robolectric.buildActivity(MMRadioActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        settle();

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, reopened.getBottomSheetBehavior().getState());
    }
}
