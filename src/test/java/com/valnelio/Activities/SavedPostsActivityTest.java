/*
 * Robolectric test that writes a text post, and a saved record linking it to the signed-up user,
 * straight into the stub server's store. It then opens the saved-posts screen the way the
 * navigator does and checks that the post's text shows once in the list.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SavedPostsActivityTest {

    @Test
    public void aSavedPostIsListedWithItsText() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        long me = AppUtils.getUserId(splash);
        long id = HomeFeedTest.storeTextPost(me, "Evening aarti", "");
        JsonObject saved = new JsonObject();
        saved.addProperty("user", me);
        saved.addProperty("post", id);
        // The saved record goes directly into the store, so this test covers only how the screen
        // reads and shows saved posts, not how a post gets saved.
        StubServer.store().add("saved", saved);

        ActivityNavigator.openSavedPosts(splash);
        Intent open = shadowOf(splash).getNextStartedActivity();
        SavedPostsActivity screen = Robolectric.buildActivity(SavedPostsActivity.class, open).setup().get();
        ProfileScreens.settle();

        RecyclerView list = screen.findViewById(R.id.posts_list_recycler_view);
        // withText counts only shown TextViews, so exactly one match means the row is bound,
        // visible and not duplicated.
        assertEquals(1, ProfileScreens.withText(list, "Evening aarti").size());
    }
}
