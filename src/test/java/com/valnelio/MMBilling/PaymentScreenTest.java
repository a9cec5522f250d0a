/*
 * Covers the subscription payment screen and its two result screens. open asks ActivityNavigator
 * to start PaymentScreen from a given activity, builds it from the started intent, and settles
 * pending work. Each payment test then picks a plan in the radio group and taps subscribe. The
 * tests read the stub server's transactions collection to see whether an order was made, call
 * onPaymentSuccess directly as the checkout callback would, and check the premium flag, the
 * started activities and the latest dialog.
 */
package com.valnelio.MMBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.valnelio.Activities.ProfileScreens;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Activities.SubscriptionFailureActivity;
import com.valnelio.Activities.SubscriptionSuccessActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class PaymentScreenTest {

    private static PaymentScreen open(Activity from) throws InterruptedException {
        ActivityNavigator.openPaymentScreen(from, "User Profile");
        // getNextStartedActivity pops the intent the navigator just started, so each call of open
        // needs its own navigation.
        PaymentScreen screen = Robolectric.buildActivity(PaymentScreen.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        return screen;
    }

    @Test
    public void aCancelledPaymentForAPlanStaysOnThePaymentScreen() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        long me = AppUtils.getUserId(splash);
        PaymentScreen screen = open(splash);

        screen.<RadioGroup>findViewById(R.id.planSelectionRadioGroup).check(R.id.monthlyPlanRadioButton);
        screen.findViewById(R.id.subscribePlusButton).performClick();
        ProfileScreens.settle();

        // With the monthly plan checked, subscribe must create exactly one transaction for this
        // user carrying the monthly plan code, and no transaction marked paid.
        assertEquals(1, StubServer.store().count("transactions", Store.where("user", me, "product_id", PlanType.MONTHLY.getPlanCode())));
        assertEquals(0, StubServer.store().count("transactions", Store.where("user", me, "status", "paid")));
        // No checkout result is delivered, so the screen must stay open and must start no other
        // activity.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPaymentTheServerDoesNotConfirmOpensTheFailureScreen() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        PaymentScreen screen = open(splash);

        screen.<RadioGroup>findViewById(R.id.planSelectionRadioGroup).check(R.id.monthlyPlanRadioButton);
        screen.findViewById(R.id.subscribePlusButton).performClick();
        ProfileScreens.settle();
        // Checkout reports the payment as Razorpay does; the server finds it unpaid and answers success false.
        screen.onPaymentSuccess("pay_1");
        ProfileScreens.settle();

        // A payment the server does not confirm must lead to SubscriptionFailureActivity and leave
        // the application's premium flag off.
        assertEquals(SubscriptionFailureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ValneLioApplication.isPremium());
    }

    @Test
    public void aUserWithoutAProfileStartsNoPayment() throws Exception {
        // This user only passes the splash, unlike signedUpActiveUser in the other tests, and the
        // screen is expected to treat them as having no profile.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long me = AppUtils.getUserId(splash);
        PaymentScreen screen = open(splash);

        screen.<RadioGroup>findViewById(R.id.planSelectionRadioGroup).check(R.id.weeklyPlanRadioButton);
        screen.findViewById(R.id.subscribePlusButton).performClick();
        ProfileScreens.settle();

        // No transaction may exist for this user. The latest dialog must be VerifyPhoneDialog, so
        // checkout waits until the profile step is done.
        assertEquals(0, StubServer.store().count("transactions", Store.where("user", me)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyPhoneDialog);
    }

    @Test
    public void subscriptionResultScreensShowTheirWordsAndLeadHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);

        // Each result screen is built from the intent ActivityNavigator started from the splash,
        // so both open without any payment.
        ActivityNavigator.openSubscriptionSuccess(splash);
        SubscriptionSuccessActivity success = Robolectric.buildActivity(SubscriptionSuccessActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        // withText searches the whole decor view, and exactly one view must carry the localized
        // success title.
        assertEquals(1, ProfileScreens.withText(success.getWindow().getDecorView(), success.getString(R.string.subscription_success_title)).size());
        success.findViewById(R.id.goBackToHomeBtn).performClick();
        assertEquals(ShantiActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        ActivityNavigator.openSubscriptionFailure(splash);
        SubscriptionFailureActivity failure = Robolectric.buildActivity(SubscriptionFailureActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        // The failure screen must show the contact-us text once, and its retry view must be shown,
        // which isShown checks up through the parents.
        assertEquals(1, ProfileScreens.withText(failure.getWindow().getDecorView(), failure.getString(R.string.contact_us_text)).size());
        assertTrue(failure.findViewById(R.id.retry).isShown());
    }
}
