/*
 * Tests the notification badge and the notification list. send posts a URL-encoded form straight
 * to the stub server, as another user's app would, so the current user gains a follower and a like
 * before the home screen loads. rowOfType finds a row by part of its text. The first test checks
 * that the badge shows and hides on tap, that following back from the list creates one follow
 * record, and that a like row opens the liked post. The second checks that a new user sees no
 * badge and the empty message.
 */
package com.valnelio.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Activities.SearchActivityTest;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AppResources;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class NotificationFragmentTest {

    /** What another user's app sends to the server (a form POST). */
    static void send(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput allows the form body, and the content type marks it as URL-encoded.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // try-with-resources closes the body stream once the UTF-8 bytes are written.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request if it has not gone yet and waits for the answer; any
        // status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        // Closing the input stream releases the connection.
        c.getInputStream().close();
    }

    static RecyclerView.ViewHolder rowOfType(RecyclerView list, String text) {
        // Every adapter position is tried, but only positions with a laid-out holder can match;
        // the first row whose text contains the given text is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.notification_text_view);
            if (t != null && t.getText().toString().contains(text)) return h;
        }
        throw new AssertionError("no row saying " + text);
    }

    @Test
    public void badgeOpensTheListWhereFollowBackAndALikeRowWork() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // me is the id of the user the splash step left signed in.
        long me = AppUtils.getUserId(splash);
        JsonObject fan = new JsonObject();
        fan.addProperty("name", "Meera");
        fan.addProperty("imageUrl", StubServer.baseUrl() + "media/avatar.png");
        long fanId = StubServer.store().add("users", fan).get("id").getAsLong();
        // A post by me, with "Morning prayer" as both title and text, for the fan to like.
        long postId = HomeFeedTest.storeTextPost(me, "Morning prayer", "Morning prayer");
        // The fan follows me and then likes the post, both sent before the home screen exists.
        send("user/follow", "follower=" + fanId + "&followee=" + me);
        send("post/like/add", "user=" + fanId + "&post=" + postId);

        // Built after the sends, so its first load sees the new notifications and shows the badge.
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        SearchActivityTest.settle();
        View badge = home.findViewById(AppResources.ViewIds.notificationBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        home.findViewById(AppResources.ViewIds.notificationButton).performClick();
        // The badge hides on the tap itself, before the notification screen is built.
        assertEquals(View.GONE, badge.getVisibility());
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentForFragmentActivity.class.getName(), open.getComponent().getClassName());
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, open).setup().get();
        SearchActivityTest.settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A height above 0 means the list is laid out, which rowOfType needs to find holders.
        assertTrue(list.getHeight() > 0);

        // Follow back from the follow row
        RecyclerView.ViewHolder follow = rowOfType(list, "following you");
        TextView followButton = follow.itemView.findViewById(R.id.follow_button);
        // Before the tap, the button offers to follow the fan.
        assertEquals(screen.getString(R.string.follow), followButton.getText().toString());
        followButton.performClick();
        SearchActivityTest.settle();
        // Exactly one follows record with follower me and followee the fan.
        assertEquals(1, StubServer.store().count("follows", Store.where("follower", me, "followee", fanId)));

        // A like row opens the liked post
        rowOfType(list, "liked your post").itemView.findViewById(R.id.mainView).performClick();
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(postId, post.getLongExtra("POST_ID", 0));
    }

    @Test
    public void aNewUserHasNoBadgeAndSeesTheEmptyMessage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);

        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        SearchActivityTest.settle();
        // A fresh user has no notifications, so the badge is hidden from the start.
        assertEquals(View.GONE, home.findViewById(AppResources.ViewIds.notificationBadge).getVisibility());
        home.findViewById(AppResources.ViewIds.notificationButton).performClick();
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SearchActivityTest.settle();

        // The list is hidden and the progress message shows the notifications_empty text.
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(screen.getString(R.string.notifications_empty),
                ((TextView) screen.findViewById(R.id.progress_message)).getText().toString());
    }
}
