/*
 * Shows how much time the stored membership has left and lets the user open the Play Store
 * subscriptions page or email support. onCreate fetches the plan from the application once and
 * keeps it in a field. The cancel/restore handler reads that field later to build its URL, so it
 * depends on onCreate having run. MembershipScreen_ViewBinding attaches the three click handlers.
 */
package com.valnelio.MMBilling;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.MembershipPlan;
import com.valnelio.R;
import com.valnelio.util.SupportMailer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MembershipScreen extends ValneLioBaseActivity {

    @BindView(R.id.mm_subscription_status)
    TextView mm_subscription_status;

    private MembershipPlan subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_screen);
        // Binding must come before the setText calls below, because until then
        // mm_subscription_status is still null.
        ButterKnife.bind(this);
        subscription = ValneLioApplication.getSubscriptionPlan();
        long expiryTime = subscription.getSubscriptionExpiryTime();
        // daysUntil truncates toward zero. Under 24 hours left gives 0 ("today"), 24 to 48 hours
        // gives 1 ("tomorrow"); for example 30 hours is 108,000,000 ms, and 108,000,000 /
        // 86,400,000 gives 1. An expiry that passed less than a day ago also truncates to 0. One
        // that passed further back gives a negative count and falls through to the date text.
        int daysLeft = daysUntil(expiryTime - System.currentTimeMillis());
        if (daysLeft == 0) {
            mm_subscription_status.setText(R.string.membership_expires_today);
        } else if (daysLeft == 1) {
            mm_subscription_status.setText(R.string.membership_expires_tomorrow);
        } else {
            mm_subscription_status.setText(getString(R.string.membership_ends_on_date, formatDate(expiryTime)));
        }
    }

    private static String formatDate(long time) {
        // The pattern gives day, full month name and four-digit year in the device locale.
        // format(Object) takes the boxed long as epoch milliseconds.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(time);
    }

    // Whole days contained in the given number of milliseconds.
    private static int daysUntil(long diff) {
        // The divisor is 86,400,000 ms per day, which still fits in an int. The division itself is
        // done in long because diff is a long.
        return (int) (diff / (24 * 60 * 60 * 1000));
    }

    @OnClick
    void cancelOrRestoreSubscriptionClicked() {
        // The plan value from the stored subscription is passed as the sku query parameter of the
        // Play Store subscription page.
        String url = "https://play.google.com/store/account/subscriptions?sku=" + subscription.getPlan() + "&package=com.example.prayerhub";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    @OnClick
    public void backButtonClick(){
        onBackPressed();
    }
    @OnClick
    public void contactUsClicked() {
        SupportMailer supportMailer = SupportMailer.getInstance();
        supportMailer.sendPremiumUserEmail("Send Email", "Support Regarding PrayerHub Plus Membership","\n\n", this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
