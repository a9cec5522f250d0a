/*
 * Drives the language screen as it opens from settings. A splash run signs the user up, and the
 * screen is then built with the fromSettings extra. A tap on the Tamil radio button is followed to
 * four places: the stored language preference, the next activity, the stub server's request log,
 * and its users record.
 */
package com.valnelio.LanguageSelection;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class LanguageSelectionActivityTest {

    @Test
    public void tappingTamilFromSettingsSavesItAndUpdatesTheProfile() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // The user id is read after nextScreen has run the splash flow, and is later matched
        // against the update request.
        long userId = AppUtils.getUserId(splash);

        Intent open = new Intent(splash, LanguageSelectionActivity.class).putExtra("fromSettings", true);
        LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class, open).setup().get();
        screen.findViewById(R.id.tamil_radio_button).performClick();
        // nextScreen is reused to take the intent the language screen started after the tap. That
        // intent must lead to category onboarding.
        Intent next = SplashActivityTest.nextScreen(screen);

        assertEquals("ta", AppUtils.getStringPref(screen, "language"));
        assertEquals(CategoryOnBoarding.class.getName(), next.getComponent().getClassName());
        List<JsonObject> updates = StubServer.store().find("requests", Store.where("path", "user/update"));
        // find can return several user/update requests, so the test takes the last one in the
        // returned list as the one the tap sent.
        JsonObject params = updates.get(updates.size() - 1).getAsJsonObject("params");
        assertEquals("ta", params.get("language").getAsString());
        assertEquals(userId, params.get("user").getAsLong());
        // The stored user record must also hold ta, which shows the stub server applied the update
        // as well as logging it.
        assertEquals("ta", StubServer.store().get("users", userId).get("language").getAsString());
    }
}
