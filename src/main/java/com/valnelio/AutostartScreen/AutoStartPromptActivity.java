/*
 * Shows a prompt asking the user to allow autostart, or a permission the message names, and logs
 * analytics when it is shown and on each button press. The intent extra isForAlarm picks the title
 * text and the preference key written when the user opts out. The action button routes a deep link
 * to a settings screen and closes; the stop button saves that preference and closes. The toolbar's
 * back click is forwarded to normal back handling.
 */
package com.valnelio.AutostartScreen;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

import java.util.HashMap;

public class AutoStartPromptActivity extends ValneLioBaseActivity implements ToolbarController.BackClickListener {

    private ToolbarController permissionDialog;
    /**
     * Set from the intent in onCreate and read later in savePromptState, so both must agree on
     * which prompt is showing.
     */
    private boolean isForAlarm = false;

    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.gif_helper_view)
    ImageView gifHelperView;
    @BindView(R.id.action_button)
    TextView actionButton;
    @BindView(R.id.action_button_stop)
    TextView stopShowingButton;

    @OnClick(R.id.action_button)
    public void onActionButtonClick() {
        logEvent(AnalyticsEvents.XIAOMI_POPUP_CLICKED, new HashMap<>());
        // DeepLinkRouter resolves this scheme to a settings screen, and finish closes the prompt
        // either way.
        new DeepLinkRouter(this).route("valnelio-whitelist://settings");
        finish();
    }

    @OnClick(R.id.action_button_stop)
    public void stopShowingCilicked() {
        logEvent(AnalyticsEvents.XIAOMI_POPUP_NEVER, new HashMap<>());
        savePromptState();
        finish();
    }

    /**
     * The key written depends on isForAlarm: "dontShowStartupPrompt" for the alarm prompt,
     * "pnPermissionPopupShown" otherwise.
     */
    private void savePromptState() {
        if (isForAlarm) {
            AppUtils.putPreference(this, "dontShowStartupPrompt", true);
        } else {
            AppUtils.putPreference(this, "pnPermissionPopupShown", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_prompt);
        ButterKnife.bind(this);
        // The toolbar sends back presses to onBackClick through the listener set on the next line.
        permissionDialog = new ToolbarController(this, (byte) 0);
        permissionDialog.setBackListener(this);
        permissionDialog.setTitle(getString(R.string.autostart_permission_title));
        permissionDialog.hideShareButton();
        // With no intent, isForAlarm stays false and the title keeps its layout text.
        if (getIntent() != null) {
            isForAlarm = getIntent().getBooleanExtra("isForAlarm", false);
            if (isForAlarm) {
                titleTextView.setText(getString(R.string.autostart_permission_request));
            } else {
                try {
                    // The lowercased manufacturer name fills the message's format argument; if
                    // building the text throws, the message is shown again with an empty name.
                    String brandName = Build.MANUFACTURER.toLowerCase();
                    titleTextView.setText(getString(R.string.pnPermissionPopupMessage, brandName));
                } catch (Exception e) {
                    e.printStackTrace();
                    titleTextView.setText(getString(R.string.pnPermissionPopupMessage, ""));
                }
            }
        }
        // Logged once per onCreate, so it fires again each time the activity is recreated.
        logEvent(AnalyticsEvents.XIAOMI_POPUP_SHOWN, new HashMap<>());
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
