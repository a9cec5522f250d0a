/*
 * Tests what the app launch call leaves behind once the home screen opens. launchHome runs the
 * splash screen, opens the home screen, and keeps advancing it until the launch timestamp
 * preference is set or the update screen is started. One test checks that exactly one more launch
 * request was recorded and that the answer's values were saved as preferences. The other lowers
 * the installed version name so that launch ends on the update screen instead. The reset after
 * each test matters because the update flag is static and survives into later tests.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AppLaunchTest {

    /**
     * JUnit runs this after every test, including one that failed part way.
     */
    @After
    public void forgetTheUpdateDemand() {
        // The launch answer sets this process-wide flag; later tests run in the same process.
        ValneLioBaseActivity.updateNotRequired = true;
    }

    /** The home screen that launchHome opened. */
    public static ShantiActivity home;

    /**
     * Returns the update screen's intent as soon as one is started, or null once the timestamp is
     * saved or 100 rounds pass; the home screen it opened is left in the static field home.
     */
    public static Intent launchHome() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        // A timestamp of 0 means the launch answer is not saved yet, so another round of
        // nextScreen is needed; the cap of 100 keeps a launch that never answers from looping
        // forever.
        for (int i = 0; i < 100 && AppUtils.getLongPref(home, "lastAppLaunchedApiCallTs") == 0; i++) {
            Intent next = SplashActivityTest.nextScreen(home);
            if (next != null && next.getComponent().getClassName().equals(UpdateAppActivity.class.getName())) return next;
        }
        return null;
    }

    @Test
    public void launchSavesRemoteConfigAndMembership() throws Exception {
        // Counted beforehand because the store keeps requests from earlier launches, so the test
        // expects launches + 1 rather than 1.
        int launches = StubServer.store().count("requests", Store.where("path", "app/launched"));
        launchHome();

        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(launches + 1, StubServer.store().count("requests", Store.where("path", "app/launched")));
        assertTrue(AppUtils.getLongPref(app, "lastAppLaunchedApiCallTs") > 0);
        assertEquals(StubServer.baseUrl() + "media/splash.json", AppUtils.getStringPref(app, "animationUrl"));
        assertEquals("free", AppUtils.getStringPref(app, "planName"));
        assertFalse(AppUtils.getBooleanPref(app, "isPremium"));
    }

    @Test
    public void anOldVersionIsSentToTheUpdateScreen() throws Exception {
        // Sets the version name the package manager reports for the app, so the launch answer
        // treats this install as outdated.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.valnelio").versionName = "0.9";
        Intent next = launchHome();

        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());
        // Still 0, so the timestamp is not saved when the launch ends on the update screen.
        assertEquals(0, AppUtils.getLongPref(RuntimeEnvironment.getApplication(), "lastAppLaunchedApiCallTs"));
    }
}
