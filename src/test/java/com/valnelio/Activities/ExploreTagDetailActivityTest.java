/*
 * Tests the tag screen as search results open it. storePost creates a fresh author and a text post
 * carrying one tag, and openTag starts the screen through the app's navigator and lets it load.
 * The first test checks the loaded layout and the recent-posts request. It then follows the
 * add-post sheet's photo option through the picker to an add-post screen that carries the tag with
 * a leading "#" and the picked path. The other tests check that the sheet's check-in option starts
 * check-in, and that a failed load shows the retry message.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.AppResources;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.TempleCheckin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class ExploreTagDetailActivityTest {

    /** Stores a text post of a new user with the given tag, as the server holds what users sent. */
    static long storePost(String text, String tag) {
        JsonObject author = new JsonObject();
        author.addProperty("name", "Meera");
        author.addProperty("imageUrl", StubServer.baseUrl() + "media/avatar.png");
        // Each call adds a new author, so posts from repeated calls never share a user.
        long user = StubServer.store().add("users", author).get("id").getAsLong();
        JsonObject post = new JsonObject();
        post.addProperty("user", user);
        post.addProperty("title", text);
        post.addProperty("text", text);
        post.addProperty("type", "text");
        post.addProperty("postType", "text");
        // Tags are stored as an array of objects with a text field, one entry per tag.
        JsonArray tags = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("text", tag);
        tags.add(t);
        post.add("tags", tags);
        // An empty attachments array keeps the post a plain text post.
        post.add("attachments", new JsonArray());
        return StubServer.store().add("posts", post).get("id").getAsLong();
    }

    /** Opens the tag screen as a tag row of the search results does. */
    static ExploreTagDetailActivity openTag(Activity from, String tag) throws Exception {
        // "SearchResults" is passed as the screen's source string, as a search result row passes
        // it.
        ActivityNavigator.openExploreTag(from, tag, "SearchResults");
        Intent open = shadowOf(from).getNextStartedActivity();
        ExploreTagDetailActivity screen = Robolectric.buildActivity(ExploreTagDetailActivity.class, open).setup().get();
        SearchActivityTest.settle();
        return screen;
    }

    @Test
    public void tagScreenShowsTheTagsPostsAndAddsAPhotoPostWithTheTag() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        storePost("Evening bhajan at the ghat", "bhajan");

        ExploreTagDetailActivity screen = openTag(splash, "bhajan");

        assertEquals("bhajan", ((TextView) screen.findViewById(R.id.tagTitleButton)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_content).getVisibility());
        // Hidden progress and visible content show that the load completed rather than failed.
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar_container).getVisibility());
        RecyclerView posts = screen.findViewById(R.id.container).findViewById(R.id.posts_list_recycler_view);
        assertTrue(posts.getAdapter().getItemCount() > 0);
        // The request log shows that the posts came from tag/posts/recent; the lambda is used
        // because the predicate compares the path directly.
        assertTrue(StubServer.store().count("requests", r -> r.get("path").getAsString().equals("tag/posts/recent")) > 0);

        // "Add a post with this tag": the add-post sheet, then a photo from the picker
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the tag title opens the add-post sheet.
        screen.findViewById(R.id.tagTitleButton).performClick();
        SearchActivityTest.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(AppResources.ViewIds.photoOption).performClick();
        // Read as started for a result, since the picker's answer must come back to this screen.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        // Only the path is handed on and checked, so no file needs to exist at it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, AddPostActivityTest.pickedImage("/sdcard/DCIM/aarti.jpg"));

        Intent addPost = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddPostActivity.class.getName(), addPost.getComponent().getClassName());
        // The tag reaches add-post with a "#" prefix, so "bhajan" becomes "#bhajan".
        assertEquals("#bhajan", addPost.getStringArrayListExtra("TAGS").get(0));
        assertEquals("/sdcard/DCIM/aarti.jpg", addPost.getStringArrayListExtra("imageUrlsList").get(0));
    }

    @Test
    public void checkinFromTheTagScreenOpensTheCheckinScreen() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        storePost("Morning darshan", "darshan");
        ExploreTagDetailActivity screen = openTag(splash, "darshan");

        // The add-post sheet of a tag screen carries the tag list; its check-in option opens check-in
        screen.findViewById(R.id.tagTitleButton).performClick();
        SearchActivityTest.settle();
        ShadowDialog.getLatestDialog().findViewById(AppResources.ViewIds.checkinOption).performClick();
        SearchActivityTest.settle();

        // Check-in is also started for a result.
        Intent checkin = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TempleCheckin.class.getName(), checkin.getComponent().getClassName());
    }

    @Test
    public void aFailedTagRequestOffersRetry() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        // The server is unreachable while the tag loads
        ExploreTagDetailActivity screen;
        // Stopped only while the tag loads; the finally block restarts the server even if openTag
        // throws, so later tests still have it.
        StubServer.stop();
        try {
            screen = openTag(splash, "bhajan");
        } finally {
            StubServer.start();
        }
        // Retry shown and content hidden is the failure state, the reverse of the loaded state
        // checked above.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_message).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.main_content).getVisibility());
    }
}
