/*
 * Builds the app's modal dialogs on MaterialDialog with custom layouts: a five-star rate prompt
 * and a blocked-account notice with a contact-support action. Tapping the stars or Rate now opens
 * the store listing and records that rating is done. Rating state is kept in PermissionSettings:
 * shouldShowRateUs decides from the launch count when to prompt, and hasRatedApp reports the
 * stored flag. Each dialog logs an analytics event when shown, and each rate-prompt choice is
 * logged too.
 */
package com.valnelio.Utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.SupportMailer;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

/**
 * Static dialog helpers. The context must be a ValneLioBaseActivity, since analytics logging casts
 * to it.
 */
public final class AppDialogs {
    /**
     * Logs the shown event before building, styles the five star views with the icon typeface,
     * then wires three tap targets. Any exception during setup is printed, and the dialog is then
     * not shown.
     */
    public static void showRateUsDialog(final Context context) {
        try {
            ((ValneLioBaseActivity) context). logEvent(AnalyticsEvents.RATE_POPUP_SHOWN, new HashMap<>());
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            final View contentView = View.inflate(context, R.layout.rate_us_pop_up_layout, null);
            builder.customView(contentView, false);
            final MaterialDialog dialog = builder.build();
            LinearLayout ratingBar = contentView.findViewById(R.id.rating_bar);
            TextView starOne = contentView.findViewById(R.id.starOne);
            TextView starTwo = contentView.findViewById(R.id.starTwo);
            TextView starThree = contentView.findViewById(R.id.starThree);
            TextView starFour = contentView.findViewById(R.id.starFour);
            TextView starFive = contentView.findViewById(R.id.starFive);
            TextView title = contentView.findViewById(R.id.title);
            TextView message = contentView.findViewById(R.id.message);
            message.setText(context.getResources().getString(R.string.rate_us_pop_up_message));
            Typeface iconTypeface = UiUtils.getIconTypeface(context);
            starOne.setTypeface(iconTypeface);
            starTwo.setTypeface(iconTypeface);
            starThree.setTypeface(iconTypeface);
            starFour.setTypeface(iconTypeface);
            starFive.setTypeface(iconTypeface);
            title.setText(context.getString(R.string.rate_us_pop_up_title));


            // Tapping the stars acts like Rate now: it closes the dialog, opens the store, marks
            // rating done and logs the rate-now event.
            ratingBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    openPlayStoreListing(context);
                    markRatingDone(context);
                    ((ValneLioBaseActivity) context). logEvent(AnalyticsEvents.RATE_POPUP_RATENOW_CLICKED, new HashMap<>());
                }
            });
            // Later only closes the dialog and logs the choice. The done flag stays unset, so the
            // prompt can return on a later qualifying launch.
            contentView.findViewById(R.id.not_rate_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.dismiss();
                    ((ValneLioBaseActivity) context). logEvent(AnalyticsEvents.RATE_POPUP_LATER_CLICKED, new HashMap<>());
                }
            });
            contentView.findViewById(R.id.rate_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.dismiss();
                    openPlayStoreListing(context);
                    markRatingDone(context);
                    ((ValneLioBaseActivity) context). logEvent(AnalyticsEvents.RATE_POPUP_RATENOW_CLICKED, new HashMap<>());

                }
            });
            // The listeners capture dialog, so it is built before they are set and shown only at
            // the end.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the store listing URL, which carries referrer campaign parameters, through
     * ACTION_VIEW. If starting the activity throws, a short toast is shown instead.
     */
    private static void openPlayStoreListing(Context context) {
        try {
            String appUri = "https://play.google.com/store/apps/details?id=com.valnelio&referrer=utm_source%3Dinapp%26utm_campaign%3Drateus";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored launch count. Counts 3, 10, 20 and 30 give true. A count of 40 gives rehash
     * 4 and so false, and 39 fails the modulo test.
     */
    public static boolean shouldShowRateUs(Context context) {
        int launchCount = PermissionSettings.getLaunchCount(context);
        boolean result = false;
        int rehash = launchCount / 10;


        // Prompt on the third launch and on every tenth launch, up to the thirtieth
        if (rehash <= 3) {
            result = launchCount == 3 || (launchCount % 10 == 0 && rehash <= 3);
            Log.d("ratingLaunchCount", String.valueOf(launchCount));
        }

        return result;
    }


    /**
     * Reports the flag that markRatingDone stores through PermissionSettings.
     */
    public static boolean hasRatedApp(Context context) {
        return PermissionSettings.isRatingDone(context);

    }

    private static void markRatingDone(Context context) {
        PermissionSettings.setRatingDone(context);
    }

    /**
     * Shows the blocked-account dialog. Its contact action opens a support email for the current
     * user, and its finish action closes the dialog; the shown event is logged after show.
     */
    public static void showBlockedUserDialog(Context context) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        final View contentView = View.inflate(context, R.layout.blocked_user_pop_up_layout, null);
        builder.customView(contentView, false);
        final MaterialDialog dialog = builder.build();
        contentView.findViewById(R.id.message_with_contact).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupportMailer.getInstance().sendUserEmail("Contact Us", "My account is blocked!", "", context, ValneLioApplication.getCurrentUser());
                    }
                });
        contentView.findViewById(R.id.finish).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Errors while closing are swallowed so the tap does not crash.
                        try {
                            dialog.cancel();
                            dialog.dismiss();
                        } catch (Exception e) {
                            // Do nothing
                        }

                    }
                });
        dialog.show();
        ((ValneLioBaseActivity) context). logEvent(AnalyticsEvents.ACCOUNT_BLOCKED_POPUP_SHOWN, new HashMap<>());
    }

    public interface Marker {
    }

    /**
     * What to run once the rating prompt is done with (e.g. close the screen).
     */
    public interface RateUsCallback {
        void onFinish();
    }


}
