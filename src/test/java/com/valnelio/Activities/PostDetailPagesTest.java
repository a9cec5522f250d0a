/*
 * Robolectric tests that sign a user up, publish a text post through the add-post screen and open
 * that post on the detail screen, with posts, comments and reactions kept in the stub server's
 * store. The postAndOpen helper leaves the created post in the post field and the activity
 * controller in screen, so a test can read the post's id and type and send a later intent to the
 * same running activity. After each click or navigation the tests call HomeFeedTest.settle before
 * reading views, because the stub answers off the main thread. The tests read the detail pager's
 * first page as the comments page and its second page as the who-reacted page.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

/** The detail screen of the app's own text post, with its comments and who-reacted pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class PostDetailPagesTest {

    /**
     * Set by postAndOpen from the parcelable that the add-post flow hands to its next screen;
     * tests use its id to query the stub store.
     */
    private Post post;
    /**
     * The controller is kept, and not just its activity, so a test can call newIntent on the same
     * running detail screen.
     */
    private ActivityController<PostDetailActivity> screen;

    /** Posts a text through the add-post screen (the app sends no postType) and opens it as a feed row does. */
    private PostDetailActivity postAndOpen(String text) throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        ActivityNavigator.openAddPostForTemple(splash, null, new ArrayList<>(), "AddPostText", false);
        // The add-post screen is built from the intent that the navigator asked the splash
        // activity to start, so it gets the same extras a real launch would.
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        addPost.<EditText>findViewById(R.id.postDesView).setText(text);
        addPost.findViewById(R.id.addPostButton).performClick();
        // nextScreen drives the main looper until the add-post screen starts another activity, and
        // that intent carries the saved post.
        Intent home = SplashActivityTest.nextScreen(addPost);
        post = home.getParcelableExtra("post");

        ActivityNavigator.openPostDetail(addPost, post);
        screen = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(addPost).getNextStartedActivity()).setup();
        // Lets the detail screen's loads finish before callers read its views.
        HomeFeedTest.settle();
        return screen.get();
    }

    private static ViewPager pages(PostDetailActivity detail) {
        return detail.findViewById(R.id.postDetailCommentAndLikeViewPager);
    }

    @Test
    public void ownTextPostOpensAndItsCommentShowsOnTheCommentsPage() throws Exception {
        PostDetailActivity detail = postAndOpen("Hari Om");
        assertEquals("text", post.getPostType());
        assertTrue(HomeFeedTest.texts(detail.findViewById(R.id.post_detail_recycler_view)).contains("Hari Om"));

        detail.<EditText>findViewById(R.id.post_comment_box).setText("Jai Mata Di");
        detail.findViewById(R.id.post_comment_button).performClick();
        HomeFeedTest.settle();

        // The comments list is looked up inside the pager's first child rather than in the whole
        // activity.
        RecyclerView comments = pages(detail).getChildAt(0).findViewById(R.id.commentsRecyclerView);
        // The list's texts are used as the failure message, so a miss shows what was actually
        // listed.
        assertTrue(HomeFeedTest.texts(comments), HomeFeedTest.texts(comments).contains("Jai Mata Di"));
    }

    @Test
    public void anotherPostOpenedOnTheSameScreenShowsItsOwnComments() throws Exception {
        PostDetailActivity detail = postAndOpen("Hari Om");
        detail.<EditText>findViewById(R.id.post_comment_box).setText("Jai Mata Di");
        detail.findViewById(R.id.post_comment_button).performClick();
        HomeFeedTest.settle();

        // A second post comes to the screen already on top (single top, as the download notification opens it)
        long other = ExploreTagDetailActivityTest.storePost("Shubh sandhya", "sandhya");
        ActivityNavigator.openPostDetailById(detail, other);
        // newIntent delivers the second post to the activity that already exists, so the screen
        // has to swap its comments to the new post instead of keeping the first post's.
        screen.newIntent(shadowOf(detail).getNextStartedActivity());
        HomeFeedTest.settle();
        detail.<EditText>findViewById(R.id.post_comment_box).setText("Om Namah Shivaya");
        detail.findViewById(R.id.post_comment_button).performClick();
        HomeFeedTest.settle();

        String shown = HomeFeedTest.texts(pages(detail).getChildAt(0).findViewById(R.id.commentsRecyclerView));
        // Both conditions are needed together: they show the comments list was replaced and not
        // appended to.
        assertTrue(shown, shown.contains("Om Namah Shivaya") && !shown.contains("Jai Mata Di"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        PostDetailActivity detail = postAndOpen("Shubh prabhat");
        // The post's comments are counted before the tap, so the check compares against this count
        // and not against zero.
        int before = StubServer.store().count("comments", Store.where("post", post.getId()));
        // The box holds only spaces, so the unchanged count shows that blank text is treated as
        // empty.
        detail.<EditText>findViewById(R.id.post_comment_box).setText("   ");
        detail.findViewById(R.id.post_comment_button).performClick();
        HomeFeedTest.settle();
        assertEquals(before, StubServer.store().count("comments", Store.where("post", post.getId())));
    }

    @Test
    public void whoReactedPageListsTheUsersWhoReacted() throws Exception {
        PostDetailActivity first = postAndOpen("Ram Ram");
        long other = HomeFeedTest.signUpAnotherUser("Radha");
        // The reaction is posted as a form straight to the stub server, so the app plays no part
        // in creating it.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl()
                + "post/reaction/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("user=" + other + "&post=" + post.getId() + "&type=1").getBytes());
        // Opening the input stream sends the request and waits for the reply, so the reaction is
        // stored before the detail screen opens.
        c.getInputStream().close();

        ActivityNavigator.openPostDetail(first, post);
        // A fresh detail screen is opened after the reaction exists, so its load includes that
        // reaction.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        HomeFeedTest.settle();
        // Moving to page 1 makes the pager create and load the who-reacted page.
        pages(detail).setCurrentItem(1);
        HomeFeedTest.settle();

        RecyclerView reacted = pages(detail).getChildAt(1).findViewById(R.id.likedByRecyclerview);
        assertTrue(HomeFeedTest.texts(reacted), HomeFeedTest.texts(reacted).contains("Radha"));
    }

    @Test
    public void relatedPostsShowBelowThePost() throws Exception {
        HomeFeedTest.postsOfAnotherUser(2);
        PostDetailActivity detail = postAndOpen("Om Shanti");
        RecyclerView rows = detail.findViewById(R.id.post_detail_recycler_view);
        StringBuilder seen = new StringBuilder();
        // Texts are collected after each of six 600-pixel scrolls because RecyclerView binds only
        // rows near the visible area, and the related sections lie below the post.
        for (int i = 0; i < 6; i++) {
            seen.append(HomeFeedTest.texts(rows));
            rows.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        // All three texts only have to appear somewhere in the collected text, in any order and in
        // any scroll step.
        assertTrue(seen.toString(), seen.toString().contains("Related posts") && seen.toString().contains("Post 1 | Sita") && seen.toString().contains("More posts"));
    }
}
