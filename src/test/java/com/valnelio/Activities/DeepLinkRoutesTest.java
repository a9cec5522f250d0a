/*
 * Checks where deep links lead, through open(), which wraps a link in a VIEW intent, runs
 * DeepLinkActivity, and returns the screen it starts. The temple test passes the splash screen
 * first, so a user exists and an app-scheme link goes straight to the temple. The signed-out test
 * skips splash, so the link first leads to language selection. It then walks through language
 * choice, category onboarding, and the home screen. The tag screen finally opens from the home
 * screen, which shows that the link survives sign-up.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.valnelio.LanguageSelection.LanguageSelectionActivity;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.OnboardingCategories.CategoryOnBoardingTest;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class DeepLinkRoutesTest {

    private static Intent open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // nextScreen lets the deep link screen do its work and yields the intent it started.
        return SplashActivityTest.nextScreen(Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get());
    }

    @Test
    public void appTempleLinkOpensThatTemple() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // templeId=2 arrives as the long extra 2; the campaign parameter is not checked.
        Intent next = open("valnelio://temple?templeId=2&campaign=aarti");

        assertEquals(TempleHomeFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("TEMPLE_ID", -1));
    }

    @Test
    public void signedOutUserGetsTheLinkAfterSigningUp() throws Exception {
        // No splash step runs here, so no user exists yet.
        Intent language = open("https://www.sample.example/tag/bhajan");
        assertEquals(LanguageSelectionActivity.class.getName(), language.getComponent().getClassName());
        LanguageSelectionActivity choose = Robolectric.buildActivity(LanguageSelectionActivity.class, language).setup().get();
        choose.findViewById(R.id.hindi_radio_button).performClick();
        // Picking a language is what moves the flow on to category onboarding.
        Intent onboarding = SplashActivityTest.nextScreen(choose);
        assertEquals(CategoryOnBoarding.class.getName(), onboarding.getComponent().getClassName());
        CategoryOnBoarding categories = Robolectric.buildActivity(CategoryOnBoarding.class, onboarding).setup().get();
        // Waits for the category screen to load before closing it, so the close button acts on a
        // finished screen.
        CategoryOnBoardingTest.settle();
        categories.findViewById(R.id.close_button).performClick();
        Intent home = SplashActivityTest.nextScreen(categories);

        // The home screen is built from the intent onboarding started, which is how the pending
        // link reaches it; home then starts the tag screen.
        Intent next = SplashActivityTest.nextScreen(Robolectric.buildActivity(ShantiActivity.class, home).setup().get());
        assertEquals(ExploreTagDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bhajan", next.getStringExtra("tagName"));
    }
}
