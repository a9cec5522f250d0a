/*
 * Robolectric tests run a live-video room from sign-up to use. openRoom signs up, starts the
 * messaging service with a silent push so reaction types get cached, writes a first state and
 * twelve comments under the room's database node, then follows the room's deep link through
 * DeepLinkActivity into LiveFeedActivity. startVideo then writes a second state. Every wait goes
 * through settle, which alternates virtual main-looper time with short real sleeps so database and
 * network callbacks from other threads can arrive. The tests check the player, comment paging, a
 * reaction written back to the room, the share sheet and following a commenter.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.valnelio.MiniAppNative.LiveVideo.model.Reaction2;
import com.google.firebase.database.FirebaseDatabase;
import com.valnelio.Activities.DeepLinkActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Services.MyFirebaseMessagingService;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A live room on the Realtime Database stand-in: the broadcaster's side (states and other
 * viewers' comments) is written into the room as the server would; the viewer opens the room from
 * its link and uses it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp", shadows = com.valnelio.ShadowNativeMemoryChunk.class,
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class LiveFeedActivityTest {

    /**
     * Written as mainVideoUrl in every state; openRoom makes the media player shadow answer for
     * any source, so this address needs no registration.
     */
    private static final String VIDEO = "https://video.sample.example/aarti.mp4";

    /**
     * Each step advances the main looper by 50 ms of virtual time and then sleeps 20 ms of real
     * time, so results posted from background threads can land; settle(10) is 500 ms of looper
     * time and about 200 ms of wall time.
     */
    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Every read and write goes under the node named by the room id, so "room-a" and "room-b" keep
     * the two tests' states, comments and reactions apart.
     */
    private static DatabaseReference room(String id) {
        return FirebaseDatabase.getInstance("https://realtime-db.example/").getReference().child(id);
    }

    /**
     * The one-element array lets the anonymous listener hand its snapshot out; after one settle
     * step the callback may not have run, or onCancelled may have fired, and the result is null,
     * which is why callers retry in a loop.
     */
    private static DataSnapshot value(DatabaseReference ref) throws InterruptedException {
        final DataSnapshot[] value = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle(1);
        return value[0];
    }

    /**
     * stateName selects the room's mode; the title is checked against the title view, and "Jai
     * ho", the first semicolon-separated piece of postVideoInfoStrings, against the video
     * description view.
     */
    private static Map<String, Object> state(String name, long createdAt) {
        Map<String, Object> state = new HashMap<>();
        state.put("stateName", name);
        state.put("title", "Sandhya aarti");
        state.put("subTitle", "From the temple");
        state.put("startString", "Starts at 7 pm");
        state.put("shareButtonText", "Join the aarti");
        state.put("createdAt", createdAt);
        state.put("mainVideoUrl", VIDEO);
        state.put("postVideoInfoStrings", "Jai ho;Har Har Mahadev");
        return state;
    }

    /** Twelve comments by Radha (seeded user 901), one a second. */
    private static void othersComment(String roomId) {
        // Keys c1 to c12, commentTime 1000 to 12000 ms, all by one author: two more than the list
        // first shows, so the load-older control has something to fetch.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> user = new HashMap<>();
            user.put("userId", 901);
            user.put("userName", "Radha Sharma");
            Map<String, Object> comment = new HashMap<>();
            comment.put("user", user);
            comment.put("comment", "Jai " + i);
            comment.put("commentTime", 1000L * i);
            room(roomId).child("comments").child("c" + i).setValue(comment);
        }
    }

    /** Signs up, gets the reaction types through the server's silent push, and opens the room's link. */
    private static ActivityController<LiveFeedActivity> openRoom(String roomId) throws Exception {
        // Must be set before anything builds a player: every data source then reports a 600000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent silent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("notificationType", "silent")
                .putExtra("campaign", "7").putExtra("refetchReactions", "true");
        Robolectric.buildService(MyFirebaseMessagingService.class, silent).create().startCommand(0, 1);
        // Waits up to 100 settle steps for the cached reactions, since the room screen reads them
        // when it opens and the video test expects three reaction views; if they never arrive the
        // loop just ends.
        for (int i = 0; i < 100 && !ValneLioApplication.getLocalStore().hasCachedReactions(); i++) {
            settle(1);
        }
        room(roomId).child("state").child("s1").setValue(state("STATE_INIT_MODE", 1));
        othersComment(roomId);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valnelio://liveVideo?feedId=" + roomId));
        // nextScreen returns the intent DeepLinkActivity started; that same intent builds
        // LiveFeedActivity, so the feedId it carries reaches the room screen.
        Intent open = SplashActivityTest.nextScreen(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get());
        assertEquals(LiveFeedActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LiveFeedActivity> controller = Robolectric.buildActivity(LiveFeedActivity.class, open).setup();
        settle(10);
        return controller;
    }

    /** The broadcaster moves the room to its main video; the host plays it and the screen's sounds. */
    private static void startVideo(String roomId) throws InterruptedException {
        // Key s2 follows s1 and its createdAt lies one second ahead; settle(40) gives two seconds
        // of looper time for the screen to switch and the player to prepare.
        room(roomId).child("state").child("s2").setValue(state("STATE_VIDEO", System.currentTimeMillis() + 1000));
        settle(40);
    }

    /**
     * The comment list belongs to the pager adapter's second page, index 1; its fragment field is
     * read directly.
     */
    private static RecyclerView comments(LiveFeedActivity live) {
        ViewPager pager = live.findViewById(R.id.commentListViewPager);
        return ((LiveFeedCommentFragment) ((LiveFeedPagerAdapter) pager.getAdapter()).getItem(1)).liveCommentsRecyclerView;
    }

    private static String shownText(View root) {
        return ((TextView) root.findViewById(R.id.liveCommentText)).getText().toString();
    }

    @Test
    public void videoStateShowsThePlayerTheRoomsCommentsOlderOnesAndSendsAReaction() throws Exception {
        ActivityController<LiveFeedActivity> controller = openRoom("room-a");
        LiveFeedActivity live = controller.get();
        assertEquals("Sandhya aarti", ((TextView) live.findViewById(R.id.mandliTitleText)).getText().toString());

        startVideo("room-a");

        assertEquals(View.VISIBLE, live.findViewById(R.id.liveParentView).getVisibility());
        assertEquals(Player.STATE_READY, LiveFeedActivity.getPlayer().getPlaybackState());
        assertTrue(LiveFeedActivity.getPlayer().getPlayWhenReady());
        assertEquals("Jai ho", ((TextView) live.findViewById(R.id.videoDesAnimatedView)).getText().toString());
        RecyclerView list = comments(live);
        // Ten of the twelve seeded comments show at first; a positive height proves the list was
        // laid out, not only filled.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.getHeight() > 0);
        assertTrue(shownText(list.getChildAt(0)).startsWith("Jai "));

        // The load-older control sits in the list's parent; one click brings in the other two, 10
        // + 2 = 12.
        TextView older = ((View) list.getParent()).findViewById(R.id.loadPreviousCommentsText);
        assertEquals(View.VISIBLE, older.getVisibility());
        older.performClick();
        settle(10);
        assertEquals(12, list.getAdapter().getItemCount());

        LinearLayout reactions = live.findViewById(R.id.reactionsHorizontalView);
        assertEquals(3, reactions.getChildCount());
        Thread.sleep(2100); // reactions are written at most once every two seconds from the screen's start
        reactions.getChildAt(0).performClick();
        DataSnapshot sent = null;
        // Polls up to 100 times, settling and re-reading the room's reactions node, until a
        // snapshot exists.
        for (int i = 0; i < 100 && (sent == null || !sent.exists()); i++) {
            settle(1);
            sent = value(room("room-a").child("reactions"));
        }
        // One click writes exactly one reaction, carrying the first button's reactionId 1 and the
        // signed-in user's id.
        assertEquals(1, sent.getChildrenCount());
        Reaction2 reaction = sent.getChildren().iterator().next().getValue(Reaction2.class);
        assertEquals(1, reaction.reactionId);
        assertEquals(ValneLioApplication.getCurrentUser().getId(), reaction.user.userId);
    }

    @Test
    public void shareSheetAndACommentersSheetFollowThem() throws Exception {
        LiveFeedActivity live = openRoom("room-b").get();
        startVideo("room-b");

        live.findViewById(R.id.shareButtonView).performClick();
        settle(5);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof com.valnelio.CustomViews.SocialShareBottomSheet);
        share.findViewById(R.id.whatsButtonShareView).performClick();
        settle(5);
        assertEquals(live.getString(R.string.whatsapp_not_downladed_text), ShadowToast.getTextOfLatestToast());

        // Every seeded comment has the same author, so the avatar in the first visible row opens a
        // user sheet titled with that name.
        comments(live).getChildAt(0).findViewById(R.id.liveCommentImageView).performClick();
        settle(5);
        Dialog user = ShadowDialog.getLatestDialog();
        assertTrue(user instanceof LiveFeedBottomSheet);
        assertEquals("Radha Sharma", ((TextView) user.findViewById(R.id.titleTextView)).getText().toString());
        user.findViewById(R.id.followButton).performClick();
        // Polls the server's follows records for this follower and followee 901 until one appears;
        // the check after it requires exactly one.
        for (int i = 0; i < 100 && StubServer.store().count("follows", Store.where("follower", ValneLioApplication.getCurrentUser().getId(), "followee", 901)) == 0; i++) {
            settle(1);
        }
        assertEquals(1, StubServer.store().count("follows", Store.where("follower", ValneLioApplication.getCurrentUser().getId(), "followee", 901)));
    }
}
