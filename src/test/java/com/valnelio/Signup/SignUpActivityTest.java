/*
 * Tests phone sign-up for an anonymous user. The splash start leaves the user unverified, and the
 * verify-phone dialog's button opens SignUpActivity, where the form is filled and submitted. With
 * a gender chosen, the OTP bottom sheet appears, and entering a code sends signup/phone with the
 * gender and the existing user id. The stub server then marks that user active and the app moves
 * to the main screen. Without a gender, a toast asks for all fields, no signup/phone request is
 * recorded and the user stays in limbo.
 */
package com.valnelio.Signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SignUpActivityTest {

    /** The anonymous user's "verify your phone" dialog opens the phone sign-up screen. */
    private SignUpActivity openSignUp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // Confirms the precondition the dialog flow needs: the user is not yet verified after the
        // splash start.
        assertFalse(AppUtils.isVerifiedUser());
        VerifyPhoneDialog.Companion.show(splash);
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyButton).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        // The sign-up screen is launched from the intent the dialog's button actually started.
        return Robolectric.buildActivity(SignUpActivity.class, open).setup().get();
    }

    private static void fill(SignUpActivity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) screen.findViewById(R.id.phoneEditText)).setText(phone);
    }

    @Test
    public void phoneSignUpWithTheCodeMakesTheUserActive() throws Exception {
        SignUpActivity screen = openSignUp();
        // The anonymous user's id is read before sign-up, so the request can later be checked to
        // reuse it.
        long userId = AppUtils.getUserId(screen);
        fill(screen, "Ramesh", "9876543210");
        screen.findViewById(R.id.maleRadioButton).performClick();
        screen.findViewById(R.id.signupButton).performClick();
        CategoryOnBoardingTest.settle();

        // The OTP sheet is looked up among the screen's fragments; if it never appeared, sheet
        // stays null.
        VerifyOtpBottomSheet sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof VerifyOtpBottomSheet) sheet = (VerifyOtpBottomSheet) f;
        ((EditText) sheet.requireView().findViewById(R.id.otpInput)).setText("123456");
        sheet.requireView().findViewById(R.id.btnVerify).performClick();
        Intent next = SplashActivityTest.nextScreen(screen);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> signups = StubServer.store().find("requests", Store.where("path", "signup/phone"));
        // The latest signup/phone request is taken, since the store can hold more than one.
        JsonObject sent = signups.get(signups.size() - 1).getAsJsonObject("params");
        assertEquals("male", sent.get("gender").getAsString());
        assertEquals(userId, sent.get("valneLioId").getAsLong());
        assertEquals("active", StubServer.store().get("users", userId).get("status").getAsString());
        assertTrue(AppUtils.isVerifiedUser());
    }

    @Test
    public void withoutAGenderNoCodeIsSent() throws Exception {
        SignUpActivity screen = openSignUp();
        // Counting before the tap lets the test show that no request was added, whatever was
        // recorded earlier.
        int signups = StubServer.store().count("requests", Store.where("path", "signup/phone"));
        fill(screen, "Ramesh", "9876543210");
        screen.findViewById(R.id.signupButton).performClick();
        CategoryOnBoardingTest.settle();

        assertEquals(screen.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(signups, StubServer.store().count("requests", Store.where("path", "signup/phone")));
        // The failed attempt leaves the user's status at limbo.
        assertEquals("limbo", StubServer.store().get("users", AppUtils.getUserId(screen)).get("status").getAsString());
    }
}
