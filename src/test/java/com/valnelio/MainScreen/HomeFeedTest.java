/*
 * Tests the home screen and provides helpers that other screen tests call. settle lets the main
 * looper and background work catch up; texts flattens visible text; signUpAnotherUser and
 * storeTextPost seed the stub server. openHome signs up an active user, marks them logged in, runs
 * the splash and builds ShantiActivity from the splash's next intent, merging any extra into it.
 * The tests then select tabs, scroll the feed recycler in the current ViewPager page with settles
 * between steps, and compare what is shown with the stub server's stored posts and request log.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

/** The home screen and its feeds, opened as the app opens them for a signed-up user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class HomeFeedTest {

    public static void settle() throws InterruptedException {
        // Each of forty rounds advances the main looper's clock by 50 ms, then sleeps 20 ms of
        // real time. That totals 2 seconds of looper time and about 0.8 seconds of wall time, so
        // both delayed posts and work on other threads get to finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The visible texts under a view, joined by " | ". */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts reports
        // only what is on show.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only TextViews with non-empty text are added, each followed by " | ". Line breaks inside
        // a text are kept, and the link-preview checks rely on them.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Another user, signed up on the server as the app signs its users up; returns their id. */
    public static long signUpAnotherUser(String name) throws Exception {
        // Signs up through the stub server's v2/signup/unregistered route with a form body. The
        // name is not URL-encoded, so it must be plain letters.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl() + "v2/signup/unregistered").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("language=hi&name=" + name).getBytes());
        // getInputStream sends the request and throws on an error status, so a failed sign-up
        // stops the calling test here.
        JsonObject answer = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream())).getAsJsonObject();
        return answer.getAsJsonObject("user").get("id").getAsLong();
    }

    /** Another user's posts, as the backend holds them. */
    public static void postsOfAnotherUser(int n) throws Exception {
        // All n posts belong to one new user named Sita, titled Post 0 up to Post n-1, with empty
        // text.
        long other = signUpAnotherUser("Sita");
        for (int i = 0; i < n; i++) {
            storeTextPost(other, "Post " + i, "");
        }
    }

    /** A text post the user sent, as the backend holds it; returns its id. */
    public static long storeTextPost(long user, String title, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("user", user);
        p.addProperty("title", title);
        p.addProperty("text", text);
        p.addProperty("type", "text");
        p.addProperty("postType", "text");
        p.add("tags", new JsonArray());
        p.add("attachments", new JsonArray());
        // add returns the stored object, and its assigned id is returned to the caller.
        return StubServer.store().add("posts", p).get("id").getAsLong();
    }

    /** Signs a user up, then opens home the way the splash screen does for a signed-in user. */
    public static ShantiActivity openHome(Intent extra) throws Exception {
        AddPostActivityTest.signedUpActiveUser();
        // loggedIn is set before the splash runs, so that nextScreen returns the home intent for a
        // signed-in user.
        AppUtils.putPreference(RuntimeEnvironment.getApplication(), "loggedIn", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = SplashActivityTest.nextScreen(splash);
        // putExtras merges extra into the splash's intent, so keys such as OPEN_TAB reach home
        // when it is created.
        if (extra != null) home.putExtras(extra);
        ShantiActivity shanti = Robolectric.buildActivity(ShantiActivity.class, home).setup().get();
        settle();
        return shanti;
    }

    @Test
    public void homeOpensOnTheFirstTabWithTheMiniAppDrawerAndFeedCards() throws Exception {
        ShantiActivity home = openHome(null);

        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView drawer = home.findViewById(R.id.miniAppList);
        // The mini app drawer must have child rows and a non-zero height, which shows it was laid
        // out and not collapsed.
        assertTrue(drawer.getChildCount() > 0 && drawer.getHeight() > 0);
        String shown = texts(pager);
        // the in-app cards of the first page: greetings, panchang
        assertTrue(shown, shown.contains("Good morning") && shown.contains("Ekadashi"));
    }

    @Test
    public void aPushWithOpenTabOpensTabOne() throws Exception {
        // An OPEN_TAB extra of audio must open home on page 1 instead of page 0.
        Intent push = new Intent().putExtra("OPEN_TAB", "audio");
        ShantiActivity home = openHome(push);
        assertEquals(1, home.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
    }

    @Test
    public void trendingFeedShowsPostsAndStopsPagingAtTheEnd() throws Exception {
        postsOfAnotherUser(12);
        ShantiActivity home = openHome(null);
        // Tab 1 is the trending feed, and its pager page is read after selecting it and settling.
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        RecyclerView list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
        StringBuilder seen = new StringBuilder(texts(list));
        for (int i = 0; i < 10; i++) {
            // Ten scrolls of 3000 pixels each, with settles between them, go far past twelve
            // posts, so paging would run on if the end mark were ignored.
            list.scrollBy(0, 3000);
            settle();
            seen.append(texts(list));
        }
        // one request per page of ten, then the server's end mark stops the requests
        int posts = StubServer.store().count("posts", p -> !p.has("isDeleted"));
        long me = ValneLioApplication.getCurrentUser().getId();
        // Only trending requests made for the current user are counted, so requests for other
        // users do not change the total.
        assertEquals((posts + 9) / 10, StubServer.store().count("requests", r -> r.get("path").getAsString().equals("feed/trending")
                && r.getAsJsonObject("params").get("user").getAsLong() == me));
        // Post 11 and Post 0 must both appear, so the feed reached both ends of the twelve posts.
        assertTrue(seen.toString(), seen.toString().contains("Post 11") && seen.toString().contains("Post 0"));
    }

    @Test
    public void aLinkPostShowsItsPreviewTitleAndDescription() throws Exception {
        long other = signUpAnotherUser("Sita");
        JsonObject link = new JsonObject();
        // The link attachment carries a title, description and thumbnail. The preview must show
        // the title and description as one text joined by a line break.
        link.addProperty("type", "link");
        link.addProperty("url", "https://www.sample.example/kumbh");
        link.addProperty("title", "Kumbh Mela guide");
        link.addProperty("description", "Dates and ghats of the mela");
        link.addProperty("thumbnail_url", StubServer.baseUrl() + "media/kumbh.png");
        JsonObject p = new JsonObject();
        p.addProperty("user", other);
        p.addProperty("title", "Read this");
        p.addProperty("text", "");
        p.addProperty("type", "attachment");
        p.addProperty("postType", "link");
        p.add("tags", new JsonArray());
        JsonArray attachments = new JsonArray();
        attachments.add(link);
        p.add("attachments", attachments);
        StubServer.store().add("posts", p);
        ShantiActivity home = openHome(null);
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        RecyclerView list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
        StringBuilder seen = new StringBuilder();
        // Six screens of 600 pixels with settles are scanned, enough to reach the link post among
        // the other feed rows.
        for (int i = 0; i < 6; i++) {
            seen.append(texts(list));
            list.scrollBy(0, 600);
            settle();
        }
        assertTrue(seen.toString(), seen.toString().contains("Kumbh Mela guide\nDates and ghats of the mela"));
    }

    /** Opens home on the trending feed and returns its list. */
    private static RecyclerView openTrending() throws Exception {
        ShantiActivity home = openHome(null);
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        return pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
    }

    /** What the trending feed shows over a few screens. */
    private static String trendingTexts() throws Exception {
        RecyclerView list = openTrending();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            seen.append(texts(list));
            list.scrollBy(0, 600);
            settle();
        }
        return seen.toString();
    }

    /** Stores another user's post of the given type with one attachment. */
    private static void storeAttachmentPost(String postType, String title, JsonObject attachment) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("user", signUpAnotherUser("Sita"));
        p.addProperty("title", title);
        p.addProperty("text", "");
        p.addProperty("type", "attachment");
        p.addProperty("postType", postType);
        p.add("tags", new JsonArray());
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        p.add("attachments", attachments);
        StubServer.store().add("posts", p);
    }

    @Test
    public void aPhotoPostLoadsItsImage() throws Exception {
        JsonObject image = new JsonObject();
        image.addProperty("type", "image");
        image.addProperty("url", StubServer.baseUrl() + "media/diya.png");
        JsonObject size = new JsonObject();
        size.addProperty("width", 1080);
        size.addProperty("height", 1080);
        image.add("metadata", size);
        storeAttachmentPost("image", "Evening diya", image);
        RecyclerView list = openTrending();
        SimpleDraweeView photo = null;
        // The scan stops at the first attached row holding the post image view, looking at up to
        // six screens.
        for (int i = 0; i < 6 && photo == null; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c).findViewById(R.id.mm_post_image_content_image_view) != null) photo = list.getChildAt(c).findViewById(R.id.mm_post_image_content_image_view);
            }
            list.scrollBy(0, 600);
            settle();
        }
        assertNotNull("the feed shows the photo row", photo);
        // A non-null controller shows the drawee was given an image to load. The image bytes
        // themselves are not checked.
        assertNotNull("the photo row asks for its image", photo.getController());
    }

    @Test
    public void aLinkPostWithoutATitleShowsItsDescription() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("type", "link");
        link.addProperty("url", "https://www.sample.example/aarti");
        // The link has no title. The description must still appear right after a line break, as it
        // does under a title in the test above.
        link.addProperty("description", "Evening aarti timings");
        storeAttachmentPost("link", "Read this", link);
        String seen = trendingTexts();
        assertTrue(seen, seen.contains("\nEvening aarti timings"));
    }
}
