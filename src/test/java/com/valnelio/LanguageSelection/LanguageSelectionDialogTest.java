/*
 * Checks the language dialog reached from the home screen. The splash signs a user up, home is
 * built directly, and its language button opens a LanguageSelectionDialog. Tapping the Tamil
 * option must save ta in preferences and in the newest user/update request, then start home again.
 * CategoryOnBoardingTest.settle runs after each step that starts work, so the dialog has been
 * added to the fragment manager before it is searched for.
 */
package com.valnelio.LanguageSelection;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.LanguageSelection.dialog.LanguageSelectionDialog;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.OnboardingCategories.CategoryOnBoardingTest;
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
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class LanguageSelectionDialogTest {

    @Test
    public void homeLanguageDialogSavesTheTappedLanguage() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        CategoryOnBoardingTest.settle();
        home.findViewById(R.id.languageButton).performClick();
        CategoryOnBoardingTest.settle();

        // The dialog is found by scanning the fragment manager. If none was added, dialog stays
        // null and the click below throws.
        LanguageSelectionDialog dialog = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof LanguageSelectionDialog) dialog = (LanguageSelectionDialog) f;
        dialog.getDialog().findViewById(R.id.tamilOption).performClick();
        // The next started activity is ShantiActivity again, so a language chosen from home
        // reopens home rather than going to onboarding.
        Intent next = SplashActivityTest.nextScreen(home);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ta", AppUtils.getStringPref(home, "language"));
        List<JsonObject> updates = StubServer.store().find("requests", Store.where("path", "user/update"));
        assertEquals("ta", updates.get(updates.size() - 1).getAsJsonObject("params").get("language").getAsString());
    }
}
