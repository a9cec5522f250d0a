/*
 * Robolectric tests for the prayer wall, checked against the records the StubServer store keeps.
 * verifiedUser walks a new user from the wall's add button through phone sign-up and OTP entry,
 * and openPrayerWall routes the wall's deep link from any activity. page switches the pager and
 * returns that page's fragment view, which find and shows search for shown widgets. The tests
 * cover viewing and praying, posting after an eligibility check, refusing a blank prayer, a double
 * submit, and the verify prompt for anonymous users.
 */
package com.valnelio.MiniAppNative.PrayerWall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.R;
import com.valnelio.Signup.SignUpActivity;
import com.valnelio.Signup.VerifyOtpBottomSheet;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class PrayerWallTest {

    /**
     * Forty steps: 2 s of looper time, each step followed by a 20 ms real sleep.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * The router starts the wall from the given activity, and that started intent builds the wall.
     */
    private static PrayerParentActivity openPrayerWall(Activity from) throws InterruptedException {
        new DeepLinkRouter(from).route("valnelio://PrathanaPatal");
        PrayerParentActivity wall = Robolectric.buildActivity(PrayerParentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return wall;
    }

    /** A new user who verifies the phone as the prayer wall asks: sign-up with the texted code. */
    private static Activity verifiedUser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        PrayerParentActivity wall = openPrayerWall(splash);
        // An unverified user pressing add gets a dialog with a verify button, which starts sign-up
        // from the wall.
        wall.findViewById(R.id.btnAddPrayer).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyButton).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Meera");
        ((EditText) signUp.findViewById(R.id.phoneEditText)).setText("9876501234");
        signUp.findViewById(R.id.femaleRadioButton).performClick();
        signUp.findViewById(R.id.signupButton).performClick();
        settle();
        // The OTP sheet is looked for among the sign-up fragments; if none is present no code is
        // entered and the verified-user check below fails.
        for (Fragment f : signUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifyOtpBottomSheet) {
                ((EditText) f.requireView().findViewById(R.id.otpInput)).setText("123456");
                f.requireView().findViewById(R.id.btnVerify).performClick();
            }
        }
        // The sign-up activity is returned as the starting point for routing to the wall again.
        SplashActivityTest.nextScreen(signUp);
        assertTrue(AppUtils.isVerifiedUser());
        return signUp;
    }

    /** The page of the pager (0: all prayers, 1: mine). */
    private static View page(PrayerParentActivity wall, int page) {
        ((ViewPager) wall.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Idling lets the pager attach the new page before its fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        PrayerWallFragment parent = (PrayerWallFragment) wall.getSupportFragmentManager().findFragmentById(R.id.container);
        // Relies on the child fragment list being in page order.
        return parent.getChildFragmentManager().getFragments().get(page).requireView();
    }

    /**
     * A matching id whose view is not shown is skipped, but its children are still searched; null
     * when nothing matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Substring match on any shown TextView in the tree.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static int requests(String path) {
        // Counts logged requests whose path is exactly this, so "prayer/create" and
        // "prayer/create/eligibility" are counted apart; tests compare counts before and after an
        // action.
        return StubServer.store().count("requests", Store.where("path", path));
    }

    @Test
    public void aVerifiedUserSeesAllAndOwnPrayersPraysAndPostsOne() throws Exception {
        // Another user and her prayer go straight into the store; their ids come from the records
        // it returns.
        JsonObject sita = new JsonObject();
        sita.addProperty("name", "Sita");
        long sitaId = StubServer.store().add("users", sita).get("id").getAsLong();
        JsonObject hers = new JsonObject();
        hers.addProperty("user", sitaId);
        hers.addProperty("title", "Health for my mother");
        hers.addProperty("temple", -1);
        long herPrayer = StubServer.store().add("prayers", hers).get("id").getAsLong();

        Activity me = verifiedUser();
        long myId = AppUtils.getUserId(me);
        PrayerParentActivity wall = openPrayerWall(me);

        // Page 0 lists all prayers and page 1 only the user's, so her prayer shows only on page 0.
        assertTrue(shows(page(wall, 0), "Health for my mother"));
        assertFalse(shows(page(wall, 1), "Health for my mother"));

        // First shown pray button on the all-prayers page; one precant record for this user and
        // her prayer must follow.
        find(page(wall, 0), R.id.prayButtonLinearLayout).performClick();
        settle();
        assertEquals(1, StubServer.store().count("precants", Store.where("user", myId, "post", herPrayer)));

        // Posting one: the server is asked first whether the user may.
        int asked = requests("prayer/create/eligibility");
        wall.findViewById(R.id.btnAddPrayer).performClick();
        settle();
        // Exactly one eligibility request per add press.
        assertEquals(asked + 1, requests("prayer/create/eligibility"));
        ((EditText) wall.findViewById(R.id.prayerInput)).setText("  Peace for all  ");
        wall.findViewById(R.id.submitButton).performClick();
        settle();

        // The stored title has its surrounding spaces removed, and the new prayer then shows on
        // both pages.
        assertEquals(1, StubServer.store().count("prayers", Store.where("user", myId, "title", "Peace for all")));
        assertTrue(shows(page(wall, 1), "Peace for all"));
        assertTrue(shows(page(wall, 0), "Peace for all"));
    }

    @Test
    public void aBlankPrayerIsRefusedAndNothingIsSent() throws Exception {
        PrayerParentActivity wall = openPrayerWall(verifiedUser());
        wall.findViewById(R.id.btnAddPrayer).performClick();
        settle();
        // Baseline taken once the add form is open, so only requests from the blank submit would
        // change it.
        int sent = requests("prayer/create");

        ((EditText) wall.findViewById(R.id.prayerInput)).setText("   ");
        wall.findViewById(R.id.submitButton).performClick();
        settle();

        // Whitespace-only text counts as blank: an alert with the incorrect-prayer message appears
        // and no create request is sent.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(wall.getString(R.string.incorrectPrayerMessage), shadowOf(dialog).getMessage().toString());
        assertEquals(sent, requests("prayer/create"));
    }

    @Test
    public void aSecondTapOnSubmitWhileThePrayerIsSendingPostsItOnce() throws Exception {
        Activity me = verifiedUser();
        long myId = AppUtils.getUserId(me);
        PrayerParentActivity wall = openPrayerWall(me);
        wall.findViewById(R.id.btnAddPrayer).performClick();
        settle();

        ((EditText) wall.findViewById(R.id.prayerInput)).setText("Rain for the farms");
        wall.findViewById(R.id.submitButton).performClick();
        // Two clicks with no looper time between them; only one prayer with this title may be
        // stored.
        wall.findViewById(R.id.submitButton).performClick();
        settle();

        assertEquals(1, StubServer.store().count("prayers", Store.where("user", myId, "title", "Rain for the farms")));
    }

    @Test
    public void anAnonymousUserIsAskedToVerifyThePhoneBeforeAnyPrayer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // Baseline taken before the wall opens, so an eligibility request from opening or pressing
        // add would show.
        int asked = requests("prayer/create/eligibility");
        PrayerParentActivity wall = openPrayerWall(splash);

        wall.findViewById(R.id.btnAddPrayer).performClick();
        settle();

        // The anonymous user gets the verify dialog and no eligibility request is made.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.verifyButton));
        assertEquals(asked, requests("prayer/create/eligibility"));
    }
}
