/*
 * Checks that a web link ending in a post's code opens that post's detail screen with the post's
 * stored id. The splash step runs first because the signed-out route test shows that, without a
 * user, a link leads to language selection instead.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class DeepLinkActivityTest {

    @Test
    public void postLinkOpensThatPostsDetail() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        JsonObject post = new JsonObject();
        post.addProperty("code", "xyz7");
        post.addProperty("title", "Evening aarti");
        // The store assigns the id, which is read back from the object that add returns.
        long id = StubServer.store().add("posts", post).get("id").getAsLong();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample.example/p/xyz7"));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent next = SplashActivityTest.nextScreen(activity);

        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching.
        assertEquals(id, next.getLongExtra("POST_ID", -1));
    }
}
