/*
 * Tests the social login buttons on the login sheet reached from SignUpActivity. signUpScreen
 * passes the splash start, drains the activities it started for a result and builds the sign-up
 * screen directly. openLogin then taps the clickable span in the Login text, followed by the
 * sheet's sign-up button. For Google, the started sign-in activity is answered with a result
 * holding a made-up account, and the test checks that the signup/google request carries its email,
 * that the user becomes active and that the app moves to the main screen. For Facebook, it checks
 * only that Facebook's login activity is started for a result.
 */
package com.valnelio.Signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SignupFragmentTest {

    /** The sign-up screen's "Login" link opens the login sheet; "become a member" shows its buttons. */
    private static Dialog openLogin(SignUpActivity screen) throws Exception {
        // The Login link is a ClickableSpan inside the text rather than a separate view, so the
        // first span's onClick is called directly.
        TextView login = screen.findViewById(R.id.loginTextView);
        ((Spanned) login.getText()).getSpans(0, login.length(), ClickableSpan.class)[0].onClick(login);
        CategoryOnBoardingTest.settle();
        // ShadowDialog keeps the most recently shown dialog, which here is the sheet just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.loginFirstSignUpButton).performClick();
        CategoryOnBoardingTest.settle(); // its buttons take one tap at a time
        return sheet;
    }

    private static SignUpActivity signUpScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        while (shadowOf(splash).getNextStartedActivityForResult() != null) ; // every screen the start opened
        // The sign-up screen is built without an intent, not from one the splash started.
        return Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    @Test
    public void googleSignInMakesTheUserActive() throws Exception {
        SignUpActivity screen = signUpScreen();
        long userId = AppUtils.getUserId(screen);
        openLogin(screen).findViewById(R.id.google_sign_in_button).performClick();
        // The Google button starts the sign-in activity for a result; that start is captured here
        // so it can be answered.
        ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity(); // the same start, as the plain list holds it
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("devotee@mail.example", "com.google"));
        // receiveResult hands the result back to the screen as the answer to that captured start,
        // with the account under the googleSignInAccount extra.
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Intent next = SplashActivityTest.nextScreen(screen);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> sent = StubServer.store().find("requests", Store.where("path", "signup/google"));
        // The email comes from the made-up Account, which shows the result's account reached the
        // request.
        assertEquals("devotee@mail.example", sent.get(sent.size() - 1).getAsJsonObject("params").get("email").getAsString());
        assertEquals("active", StubServer.store().get("users", userId).get("status").getAsString());
        assertTrue(AppUtils.isVerifiedUser());
    }

    @Test
    public void facebookButtonOpensFacebooksLoginScreen() throws Exception {
        SignUpActivity screen = signUpScreen();
        openLogin(screen).findViewById(R.id.login_button).performClick();
        CategoryOnBoardingTest.settle(); // lets ButterKnife take taps again for the next test

        ShadowActivity.IntentForResult facebook = shadowOf(screen).getNextStartedActivityForResult();
        // Only the launch of Facebook's own FacebookActivity is checked, not any login result.
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
    }
}
