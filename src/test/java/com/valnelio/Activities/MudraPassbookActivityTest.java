/*
 * Signs up, records a 5-mudra donation, opens the passbook from the home screen's mudra icon, and
 * checks four things. The balance must be shown, the pager must hold one donation entry, and the
 * invite link must carry the user's id. The transactions screen must repeat the same balance and
 * list the donation as "-5".
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MudraPassbookActivityTest {

    @Test
    public void passbookFromHomeShowsTheBalanceTheTransactionsAndAnInviteLink() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long me = AppUtils.getUserId(splash);
        // an offering of 5 mudras at a temple, as the temple screen sends it
        ValneLioApplication.getRetrofit().create(TemplesApi.class).userDonationToTemple(me, 5, 1).execute();
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        ProfileScreens.settle();

        home.findViewById(R.id.mudraIcon).performClick();
        MudraPassbookActivity passbook = Robolectric.buildActivity(MudraPassbookActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        String balance = ((TextView) passbook.findViewById(R.id.mudra_balance)).getText().toString();
        assertFalse(balance.isEmpty());
        // Exactly one wallet_donate label in the pager matches the single donation made above.
        assertEquals(1, ProfileScreens.withText(passbook.findViewById(R.id.mudra_passbook_view_pager), passbook.getString(R.string.wallet_donate)).size());

        passbook.findViewById(R.id.invite_user).performClick();
        Intent chooser = shadowOf(passbook).getNextStartedActivity();
        // The share chooser wraps the real share intent in EXTRA_INTENT, and the invite text is
        // inside it.
        String invite = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The invite text is the failure message, so a mismatch shows the actual link.
        assertTrue(invite, invite.contains("utm_medium=" + me));

        ProfileScreens.settle();
        passbook.findViewById(R.id.see_transactions).performClick();
        MudraTransactionActivity transactions = Robolectric.buildActivity(MudraTransactionActivity.class, shadowOf(passbook).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        android.view.View list = transactions.findViewById(R.id.mudra_transaction_recycler_container);
        // The transactions screen must show the same balance text that the passbook showed.
        assertEquals(balance, ((TextView) transactions.findViewById(R.id.mudra_balance_amount)).getText().toString());
        // The one donation appears as a single "-5" row.
        assertEquals(1, ProfileScreens.withText(list, "-5").size());
    }
}
