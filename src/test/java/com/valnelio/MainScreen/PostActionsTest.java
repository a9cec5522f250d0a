/*
 * Drives a post's actions from its row on the home feed's trending tab against the stub server:
 * save and unsave, follow, report, edit, delete, and sharing by link, by WhatsApp and as a
 * downloaded video. Each test calls homeWithPost first. It signs users up, stores one post
 * directly on the server, opens home and fills the fields that the helpers and assertions read.
 * Rows are found by scrolling the list to the post's header, and results are checked by counting
 * records in the stub server's store.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.EditPostSheet;
import com.valnelio.R;
import com.valnelio.Services.DownloadIntentService;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** What a user does to a post from its row in the home feed: its buttons and its three-dots menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class PostActionsTest {

    /**
     * Each test's app is a new process: the local broadcasts (video download progress) reach only
     * this test's screens, not the feeds that earlier tests left registered.
     */
    @Before
    public void freshLocalBroadcasts() throws ReflectiveOperationException {
        // Clearing LocalBroadcastManager's private static singleton makes its next getInstance
        // build a new manager, so receivers that screens of earlier tests registered no longer get
        // this test's broadcasts.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Ids of the signed-up user and of a second user named Sita, both set by homeWithPost.
     */
    private long me;
    private long sita;
    /**
     * The stored post's id as post/add returned it; home and list are the opened screen and its
     * trending tab's post list.
     */
    private long postId;
    private ShantiActivity home;
    private RecyclerView list;

    /** A post by the given user, sent as the add-post screen sends it. */
    private static long storePost(long user, String title, JsonArray attachments) throws Exception {
        // Builds the body field by field. type is attachment when at least one attachment is given
        // and text otherwise, and text and tags are left empty.
        JsonObject p = new JsonObject();
        p.addProperty("user", user);
        p.addProperty("title", title);
        p.addProperty("text", "");
        p.addProperty("type", attachments.size() > 0 ? "attachment" : "text");
        p.add("tags", new JsonArray());
        p.add("attachments", attachments);
        // setDoOutput plus writing to the output stream makes this a POST; reading the input
        // stream then waits for the reply, whose id field is the new post's id.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl() + "post/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(p.toString().getBytes());
        return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream())).getAsJsonObject().get("id").getAsLong();
    }

    /** Signs a user up, stores a post (the user's own or Sita's), opens home as the splash screen does and its trending tab. */
    private void homeWithPost(boolean own, String title, JsonArray attachments) throws Exception {
        AddPostActivityTest.signedUpActiveUser();
        me = ValneLioApplication.getCurrentUser().getId();
        sita = HomeFeedTest.signUpAnotherUser("Sita");
        // The post is stored before home is opened, so the first feed load can already include it.
        postId = storePost(own ? me : sita, title, attachments);
        AppUtils.putPreference(RuntimeEnvironment.getApplication(), "loggedIn", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home = Robolectric.buildActivity(ShantiActivity.class, SplashActivityTest.nextScreen(splash)).setup().get();
        HomeFeedTest.settle();
        // the trending tab lists every user's posts (the first tab, only those of people followed)
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        HomeFeedTest.settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The trending page is taken as the ViewPager child at the current item's index, and its
        // RecyclerView is the list that every helper scrolls.
        list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
    }

    /** The view with this id in the rows of the post titled so, scrolled to. */
    private View inRowOf(String title, int id) throws InterruptedException {
        // Up to 30 passes. Each pass scans the laid-out rows for a header whose text contains the
        // title and, if none matches, scrolls 500 px down; header keeps the matching adapter
        // position, or -1 if nothing matched.
        int header = -1;
        for (int s = 0; s < 30 && header < 0; s++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.mm_post_header_textView);
                if (t != null && t.getText().toString().contains(title)) header = list.getChildAdapterPosition(list.getChildAt(i));
            }
            if (header < 0) {
                list.scrollBy(0, 500);
                HomeFeedTest.settle();
            }
        }
        // the post's rows follow its header
        for (int p = Math.max(header, 0); p < header + 12; p++) {
            // Tries the header's position and the next eleven and returns the first row holding
            // the id. If no header was found, header is -1, so positions 0 to 10 are tried
            // instead.
            list.scrollToPosition(p);
            HomeFeedTest.settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row != null && row.itemView.findViewById(id) != null) return row.itemView.findViewById(id);
        }
        // The message includes the list's texts, to show what the feed held when the view could
        // not be found.
        throw new AssertionError(title + " has no such view in " + HomeFeedTest.texts(list));
    }

    private static void tap(View v) {
        // Sends a down and up pair 50 ms apart at point (1, 1), so the view's touch handling runs
        // instead of only its click listener, as performClick would do.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens the row's three-dots menu and picks an entry. */
    private void menu(String title, int entry) throws InterruptedException {
        // The header spinner opens an AlertDialog list, and entry is an index into it; the tests
        // use 3 for report on Sita's post, 3 for edit and 4 for delete on the user's own post, and
        // 0 for WhatsApp.
        inRowOf(title, R.id.mm_post_header_spinner).performClick();
        HomeFeedTest.settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        HomeFeedTest.settle();
    }

    private boolean shown(String title) throws InterruptedException {
        // Starts from the top and collects texts over eight 600 px scroll steps, so a title far
        // below the first screen is still found; false means it appeared in none of them.
        list.scrollToPosition(0);
        HomeFeedTest.settle();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            seen.append(HomeFeedTest.texts(list));
            list.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        return seen.toString().contains(title);
    }

    private static void whatsAppInstalled() {
        // Registering a PackageInfo for com.whatsapp with the shadow package manager makes the
        // app's package queries treat WhatsApp as installed; it has to happen before the share.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    @Test
    public void saveButtonSavesThePostAndATapMoreUnsavesIt() throws Exception {
        homeWithPost(false, "Aarti at dawn", new JsonArray());
        tap(inRowOf("Aarti at dawn", R.id.saveButtonLinearLayout));
        HomeFeedTest.settle();
        assertEquals(1, StubServer.store().count("saved", Store.where("user", me, "post", postId)));

        // A second tap on the same button must remove the saved record, so the count goes from 1
        // back to 0.
        tap(inRowOf("Aarti at dawn", R.id.saveButtonLinearLayout));
        HomeFeedTest.settle();
        assertEquals(0, StubServer.store().count("saved", Store.where("user", me, "post", postId)));
    }

    @Test
    public void followButtonFollowsThePoster() throws Exception {
        homeWithPost(false, "Aarti at dawn", new JsonArray());
        inRowOf("Aarti at dawn", R.id.follow_button).performClick();
        HomeFeedTest.settle();
        assertEquals(1, StubServer.store().count("follows", Store.where("follower", me, "followee", sita)));
    }

    @Test
    public void reportFromTheMenuSendsTheReasonAndTakesThePostOffTheFeed() throws Exception {
        homeWithPost(false, "Aarti at dawn", new JsonArray());
        menu("Aarti at dawn", 3);
        Dialog report = ShadowDialog.getLatestDialog();
        RadioGroup reasons = report.findViewById(R.id.radio_group);
        // The second radio button, index 1, is checked, and the report stored on the server must
        // carry reportedCategory 2.
        reasons.check(reasons.getChildAt(1).getId());
        // preOkButtonView sends the report; postOkButtonView, clicked after it, comes before the
        // check that the post is gone from the feed.
        report.findViewById(R.id.preOkButtonView).performClick();
        HomeFeedTest.settle();
        assertEquals(1, StubServer.store().count("reports", Store.where("user", me, "post", postId, "reportedCategory", 2)));

        report.findViewById(R.id.postOkButtonView).performClick();
        HomeFeedTest.settle();
        assertFalse(shown("Aarti at dawn"));
    }

    private EditPostSheet editSheet() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof EditPostSheet) return (EditPostSheet) f;
        throw new AssertionError("no edit sheet");
    }

    @Test
    public void editFromTheMenuUpdatesTheOwnPost() throws Exception {
        homeWithPost(true, "Aarti at dawn", new JsonArray());
        menu("Aarti at dawn", 3);
        View sheet = editSheet().getView();
        sheet.<EditText>findViewById(R.id.edit_post_text).setText("Aarti at dusk");
        sheet.findViewById(R.id.submit_post).performClick();
        HomeFeedTest.settle();
        // Checked on both sides: the stored post's title has changed and the feed now shows the
        // new text.
        assertEquals(1, StubServer.store().count("posts", Store.where("id", postId, "title", "Aarti at dusk")));
        assertTrue(shown("Aarti at dusk"));
    }

    @Test
    public void anEmptyEditIsNotSent() throws Exception {
        homeWithPost(true, "Aarti at dawn", new JsonArray());
        menu("Aarti at dawn", 3);
        View sheet = editSheet().getView();
        // Spaces and a newline only; the assertion is that no post/update request reached the stub
        // server.
        sheet.<EditText>findViewById(R.id.edit_post_text).setText("  \n ");
        sheet.findViewById(R.id.submit_post).performClick();
        HomeFeedTest.settle();
        assertEquals(0, StubServer.store().count("requests", Store.where("path", "post/update")));
    }

    @Test
    public void deleteFromTheMenuRemovesTheOwnPostOnceConfirmed() throws Exception {
        homeWithPost(true, "Aarti at dawn", new JsonArray());
        menu("Aarti at dawn", 4);
        // Nothing is deleted until the confirmation's positive button is clicked; the post's
        // record stays in the store, marked isDeleted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeFeedTest.settle();
        assertEquals(1, StubServer.store().count("posts", Store.where("id", postId, "isDeleted", true)));
        assertFalse(shown("Aarti at dawn"));
    }

    @Test
    public void shareButtonWithoutWhatsAppSharesTheLinkToAnotherApp() throws Exception {
        homeWithPost(false, "Aarti at dawn", new JsonArray());
        tap(inRowOf("Aarti at dawn", R.id.shareButtonLinearLayout));
        HomeFeedTest.settle();
        // Without WhatsApp the share goes through a chooser, and its wrapped EXTRA_INTENT carries
        // text with the post's /p/ link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("/p/" + postId));
        assertEquals(1, StubServer.store().count("shares", Store.where("user", me, "post", postId)));
    }

    @Test
    public void whatsAppFromTheMenuSendsThePostAndCountsTheShareWhenDone() throws Exception {
        whatsAppInstalled();
        homeWithPost(false, "Aarti at dawn", new JsonArray());
        menu("Aarti at dawn", 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Aarti at dawn"));

        // The activity result is delivered as RESULT_OK before the share count is read.
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, null);
        HomeFeedTest.settle();
        assertEquals(1, StubServer.store().count("shares", Store.where("user", me, "post", postId)));
    }

    @Test
    public void sharedVideoIsDownloadedFromTheServerThenHandedToWhatsApp() throws Exception {
        whatsAppInstalled();
        JsonArray video = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("type", "video");
        a.addProperty("url", StubServer.baseUrl() + "media/aarti.mp4");
        a.addProperty("thumbnail_url", StubServer.baseUrl() + "media/aarti.png");
        video.add(a);
        homeWithPost(false, "Aarti video", video);
        tap(inRowOf("Aarti video", R.id.shareButtonLinearLayout));
        HomeFeedTest.settle();
        // Started services are taken off the queue one by one until DownloadIntentService turns
        // up; the skipped ones are kept for the failure message.
        Intent download = shadowOf(home).getNextStartedService();
        StringBuilder started = new StringBuilder();
        while (download != null && (download.getComponent() == null
                || !download.getComponent().getClassName().equals(DownloadIntentService.class.getName()))) {
            started.append(download).append(' ');
            download = shadowOf(home).getNextStartedService();
        }
        assertTrue("started: " + started, download != null);

        // Robolectric records started services without running them, so the download service is
        // created here and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(DownloadIntentService.class, download).create().startCommand(0, 1);
        Intent share = null;
        // Polls for up to 100 rounds of 50 ms looper time and a 25 ms real sleep until an activity
        // is started after the download.
        for (int i = 0; i < 100 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            share = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(1, StubServer.store().count("requests", Store.where("path", "media/aarti.mp4")));
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
