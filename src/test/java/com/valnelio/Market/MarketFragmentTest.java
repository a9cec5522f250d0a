/*
 * Robolectric tests for buying a pack on the market screen against the stub server. Each test goes
 * through the splash and sign-up flow, opens the market through ActivityNavigator, and taps the
 * first view whose text is the price "50". It then checks the server's request and purchase
 * records along with what the screen shows. The stub server's payment state decides the outcome,
 * and it stays unpaid unless a test switches it on.
 */
package com.valnelio.Market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.ProfileScreens;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MarketFragmentTest {

    /**
     * ActivityNavigator only records the start on the splash's shadow, so the recorded intent is
     * replayed into a real ParentForFragmentActivity. settle then lets the market load before the
     * grid is searched.
     */
    private static ParentForFragmentActivity openMarket(Activity from) throws InterruptedException {
        ActivityNavigator.openMarket(from);
        Intent open = shadowOf(from).getNextStartedActivity();
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, open).setup().get();
        ProfileScreens.settle();
        return screen;
    }

    @Test
    public void buyingAnUnpaidPackIsRefusedAndThePackStaysUnbought() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        ParentForFragmentActivity screen = openMarket(splash);
        android.view.View grid = screen.findViewById(R.id.marketRecyclerView);
        assertEquals(1, ProfileScreens.withText(grid, "Festive frames").size());

        // Counting requests before the tap makes the check relative: if two purchase requests
        // already exist, three are expected afterwards.
        int asked = StubServer.store().count("requests", Store.where("path", "pack/purchase"));
        // The buy button is found by its price text, and get(0) takes the first match.
        TextView buy = ProfileScreens.withText(grid, "50").get(0);
        buy.performClick();
        ProfileScreens.settle();

        // The request reaches the server, yet no purchase row exists for the user, an alert shows
        // and the button keeps its price.
        assertEquals(asked + 1, StubServer.store().count("requests", Store.where("path", "pack/purchase")));
        assertEquals(0, StubServer.store().count("packPurchases", Store.where("user", AppUtils.getUserId(splash))));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("50", buy.getText().toString());
    }

    @Test
    public void aPaidPackIsMarkedBoughtAndOffersToOpen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        ParentForFragmentActivity screen = openMarket(splash);
        // Switched back in finally, so a failing click cannot leave later tests with payments
        // marked paid.
        StubServer.setPaymentsPaid(true);
        try {
            ProfileScreens.withText(screen.findViewById(R.id.marketRecyclerView), "50").get(0).performClick();
            ProfileScreens.settle();
        } finally {
            StubServer.setPaymentsPaid(false);
        }

        // A paid request stores one purchase, the consumed-pack popup follows, and the grid shows
        // the open text once.
        assertEquals(1, StubServer.store().count("packPurchases", Store.where("user", AppUtils.getUserId(splash))));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PackConsumedPopup);
        assertEquals(1, ProfileScreens.withText(screen.findViewById(R.id.marketRecyclerView), screen.getString(R.string.text_market_open)).size());
    }
}
