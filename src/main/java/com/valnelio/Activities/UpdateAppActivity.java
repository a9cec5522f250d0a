package com.valnelio.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;

/**
 * Shown when this version must be updated (opened by ActivityNavigator.openUpdateApp as a new
 * task). The button opens the app's store listing.
 */
public class UpdateAppActivity extends ValneLioBaseActivity {

    @BindView(R.id.app_update_action_button)
    Button app_update_action_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        ButterKnife.bind(this);
        app_update_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
    }
}
