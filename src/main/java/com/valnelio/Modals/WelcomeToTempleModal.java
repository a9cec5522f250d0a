/*
 * Shows a welcome screen whose two paragraphs are filled in with the templeName extra, and closes
 * it when the action button is pressed. ButterKnife.bind runs after setContentView, so the bound
 * views exist before they are filled in.
 */
package com.valnelio.Modals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class WelcomeToTempleModal extends ValneLioBaseActivity {
    @BindView(R.id.founding_member_welcome_action_button)
    Button founding_member_welcome_action_button;
    @BindView(R.id.founding_member_welcome_para1)
    TextView founding_member_welcome_para1;
    @BindView(R.id.founding_member_welcome_para2)
    TextView founding_member_welcome_para2;
    private String templeName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome_to_temple_modal);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields an empty string; with no extras at all templeName stays null
            // and is passed to the format calls as null.
            this.templeName = extras.getString("templeName", "");
        }
        // Both paragraph strings are format resources that take the temple name as their only
        // argument.
        this.founding_member_welcome_para1.setText(getResources().getString(R.string.founding_member_welcome_para1_alt, this.templeName));
        this.founding_member_welcome_para2.setText(getResources().getString(R.string.founding_member_welcome_para2_alt, this.templeName));
        this.founding_member_welcome_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close event is logged with an empty parameter map, and only on this button,
                // before the activity finishes.
                WelcomeToTempleModal.this.logEvent(AnalyticsEvents.WELCOME_POPUP_CLOSED, new HashMap<String, String>());
                WelcomeToTempleModal.this.finish();
            }
        });
    }
}
