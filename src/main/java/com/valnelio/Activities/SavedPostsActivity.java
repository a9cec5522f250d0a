/*
 * Shows the saved posts screen: it sets the layout, builds a toolbar with the saved posts title
 * and no share button, logs a screen-shown analytics event, and then adds a SavedPostsFragment to
 * the main container.
 */
package com.valnelio.Activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.SavedPostsFragment;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class SavedPostsActivity extends ValneLioBaseActivity {

    private ToolbarController customToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_posts);
        ButterKnife.bind(this);


        customToolbar = new ToolbarController(this, getString(R.string.savedPostsTitle), 2);
        customToolbar.hideShareButton();

        logEvent(AnalyticsEvents.SAVE_SCREEN_SHOWN, new HashMap<String, String>());

        // The fragment is added without a back stack entry, so pressing back leaves the activity
        // instead of removing the fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.savedPostsMainContainer, SavedPostsFragment.newInstance());

        fragmentTransaction.commit();

    }


}
