/*
 * Checks the settings list built from sections and rows. For a signed-up active user it shows a
 * radio switch row, a "Saved posts" generic row and a mini profile row with the current user's
 * name, and tapping those rows starts SavedPostsActivity or UserProfileParentActivity. The second
 * test saves sections through SettingsCache, stops the stub server and shows that the saved
 * sections still render when one row has a type with no layout. ProfileScreens.withText returns
 * the views in the list that show a given text.
 */
package com.valnelio.Fragments.MainTabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.ProfileScreens;
import com.valnelio.Activities.SavedPostsActivity;
import com.valnelio.Activities.UserProfileParentActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationSection;
import com.valnelio.R;
import com.valnelio.Settings.SettingsCache;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SettingsFragmentTest {

    @Test
    public void serverSectionsShowTheirRowsAndTheRowsOpenTheirScreens() throws Exception {
        // Gives an activity with a signed-up active current user, from which the settings screen
        // is started.
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        ActivityNavigator.openSettings(splash);
        Intent open = shadowOf(splash).getNextStartedActivity();
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, open).setup().get();
        ProfileScreens.settle();
        android.view.View list = screen.findViewById(R.id.settings_recycler_view);

        // a rowSwitch row (the radio switch), a genericRow and the mini profile with the user's name
        assertFalse(ProfileScreens.withText(list, screen.getString(R.string.radio_toolbar_title)).isEmpty());
        assertFalse(ProfileScreens.withText(list, ValneLioApplication.getCurrentUser().getName()).isEmpty());
        ((android.view.View) ProfileScreens.withText(list, "Saved posts").get(0).getParent()).performClick();
        assertEquals(SavedPostsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((android.view.View) ProfileScreens.withText(list, ValneLioApplication.getCurrentUser().getName()).get(0).getParent().getParent().getParent()).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileParentActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the current user's id under "userId".
        assertEquals(ValneLioApplication.getCurrentUser().getId(), profile.getLongExtra("userId", 0));
    }

    @Test
    public void offlineTheKeptSectionsShowEvenWithARowOfATypeThisVersionDoesNotKnow() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        // sections kept from an earlier answer, one row of a type this version has no layout for
        List<NotificationSection> kept = new com.google.gson.Gson().fromJson("[{\"sectionType\":\"generic\",\"sectionTitle\":\"\","
                + "\"rowsArray\":[{\"rowType\":\"rowReferral\",\"title\":\"Invite\"},"
                + "{\"rowType\":\"genericRow\",\"title\":\"Saved posts\",\"actionUrl\":\"valnelio://savedPosts\"}]}]",
                new com.google.gson.reflect.TypeToken<List<NotificationSection>>() {}.getType());
        // Saved before settings opens, so the cache is there when the screen loads.
        new SettingsCache(splash).saveSettings(kept);
        ActivityNavigator.openSettings(splash);
        // The server stops after the navigator call but before the screen is built, so the
        // screen's request fails and only the saved sections are left.
        StubServer.stop();
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();

        // The known row showing means the unknown "rowReferral" type did not stop the list from
        // rendering.
        assertFalse(ProfileScreens.withText(screen.findViewById(R.id.settings_recycler_view), "Saved posts").isEmpty());
    }
}
