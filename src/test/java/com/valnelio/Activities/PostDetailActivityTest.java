/*
 * Tests comments and reactions on a post's detail screen. openStoredPost signs up an active user,
 * stores a text post by that user, fetches it as the backend serves it, and opens detail the way a
 * feed row does. It also fills me and post, which the assertions compare against. Each test acts
 * on the screen, runs nextScreen so the request completes, and then counts matching records on the
 * server.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class PostDetailActivityTest {

    /**
     * Both fields are set by openStoredPost and are valid only after it runs.
     */
    private long me;
    private Post post;

    /** Signs a user up, stores a text post of theirs and opens it as a feed row would. */
    private PostDetailActivity openStoredPost() throws Exception {
        android.app.Activity splash = AddPostActivityTest.signedUpActiveUser();
        me = ValneLioApplication.getCurrentUser().getId();
        long id = HomeFeedTest.storeTextPost(me, "Morning prayer", "");
        // The post as the backend serves it (with its sender), as a feed row would hold it.
        post = new Gson().fromJson(new java.io.InputStreamReader(
                new java.net.URL(StubServer.baseUrl() + "post/prefetch?post=" + id).openStream()), Post.class);

        ActivityNavigator.openPostDetail(splash, post);
        Intent open = shadowOf(splash).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        // Used here to let the detail screen finish loading; the intent it returns is ignored.
        SplashActivityTest.nextScreen(detail);
        return detail;
    }

    @Test
    public void commentIsSentForThatPost() throws Exception {
        PostDetailActivity detail = openStoredPost();
        detail.<EditText>findViewById(R.id.post_comment_box).setText("Jai Shri Ram");
        detail.findViewById(R.id.post_comment_button).performClick();
        SplashActivityTest.nextScreen(detail);

        // The record must match post, user and text together, so a comment saved on another post
        // or by another user does not count.
        assertEquals(1, StubServer.store().count("comments",
                Store.where("post", post.getId(), "user", me, "text", "Jai Shri Ram")));
    }

    @Test
    public void reactionIsSentForThatPost() throws Exception {
        PostDetailActivity detail = openStoredPost();
        androidx.recyclerview.widget.RecyclerView rv = detail.findViewById(R.id.post_detail_recycler_view);
        View like = rv.findViewById(R.id.likeButtonLinearLayout);
        // A raw touch down and up at the same moment is a tap delivered through the view's touch
        // handling, which performClick would bypass.
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        SplashActivityTest.nextScreen(detail);
        // The reaction picker is the most recently added fragment, hence the last in the list.
        GridView reactions = detail.getSupportFragmentManager().getFragments().get(
                detail.getSupportFragmentManager().getFragments().size() - 1).getView().findViewById(R.id.reactionLayoutView);
        // Builds the first reaction's cell straight from the grid's adapter and clicks its image,
        // without laying out the grid.
        reactions.getAdapter().getView(0, null, reactions).findViewById(R.id.reaction_image_view).performClick();
        SplashActivityTest.nextScreen(detail);

        // Exactly one reaction by this user on this post.
        assertEquals(1, StubServer.store().count("reactions", Store.where("post", post.getId(), "user", me)));
    }
}
