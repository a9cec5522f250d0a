package com.valnelio.AddPost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class AddPostActivityTest {

    /** Signs a user up through the splash screen and gives them a created profile ("active"). */
    public static Activity signedUpActiveUser() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        JsonObject me = new Gson().toJsonTree(ValneLioApplication.getCurrentUser()).getAsJsonObject();
        me.addProperty("status", "active");
        ValneLioApplication.setUser(new Gson().fromJson(me, User.class));
        return splash;
    }

    @Test
    public void textPostIsSentToTheServer() throws Exception {
        Activity splash = signedUpActiveUser();
        ActivityNavigator.openAddPostForTemple(splash, null, new ArrayList<>(), "AddPostText", false);
        Intent open = shadowOf(splash).getNextStartedActivity();
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, open).setup().get();

        addPost.<android.widget.EditText>findViewById(R.id.postDesView).setText("Om namah shivaya");
        addPost.findViewById(R.id.addPostButton).performClick();
        SplashActivityTest.nextScreen(addPost);

        long me = ValneLioApplication.getCurrentUser().getId();
        assertEquals(1, StubServer.store().count("posts", Store.where("title", "Om namah shivaya", "user", me)));
    }
}
