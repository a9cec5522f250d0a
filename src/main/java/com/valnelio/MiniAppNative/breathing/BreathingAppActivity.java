/*
 * Hosts the three breathing screens and switches between them. A state string picks the fragment
 * to show; child fragments change it through onSessionSelected. A stage number, set through the
 * ModeListener callbacks, tracks whether a session is running. On back press, non-premium users
 * may see an interstitial ad. Then the activity either leaves at once or, while a session is
 * running, asks for confirmation before stopping it.
 */
package com.valnelio.MiniAppNative.breathing;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.BackPopupBottomSheet;
import com.valnelio.MiniAppNative.MiniAppActivity;
import com.valnelio.Models.BreathingModel;
import com.valnelio.R;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

/**
 * Hosts the intro, selection and main breathing fragments.
 */
public class BreathingAppActivity extends MiniAppActivity implements BreathMainModeFragment.ModeListener, BreathingSelectionListener {

    private BreathSelectionModeFragment selectionFragment;
    private BreathMainModeFragment mainFragment;

    /**
     * Starts as "-1"; any string that showCurrentState does not recognize falls back to the intro
     * screen.
     */
    private String state = "-1";
    private int selectedPosition = 0;
    private BreathingModel breathingModel;
    //1 = not breathing, 2 = breathing in progress, 3 = breathing finished
    private int stage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_breathing_app);
        ButterKnife.bind(this);

        logEvent(AnalyticsEvents.PRANAYAMA_SCREEN_SHOWN, new HashMap<String, String>());

        // On a fresh launch the first screen is chosen and added. After recreation the fragment
        // manager restores the fragments itself, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            determineInitialState();
            showCurrentState();
        } else {
            // Listener references are plain fields and are not restored with the fragments, so
            // each restored fragment is wired back to this activity.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BreathingAppIntroFragment) {
                    ((BreathingAppIntroFragment) fragment).setListener(this);
                } else if (fragment instanceof BreathSelectionModeFragment) {
                    selectionFragment = (BreathSelectionModeFragment) fragment;
                    selectionFragment.setListener(this);
                } else if (fragment instanceof BreathMainModeFragment) {
                    mainFragment = (BreathMainModeFragment) fragment;
                    mainFragment.setListener(this);
                }
            }
        }
    }

    /**
     * decide first screen
     */
    private void determineInitialState() {
        //show intro if not shown yet
        if (!AppUtils.getBooleanPref(this, "breathingAppIntroShown")) {
            // This preference is written by the intro fragment's start button, so the intro is
            // shown only until it has been tapped once.
            state = "STATE_INTRO";
            return;
        }

        //otherwise start at selection screen
        state = "STATE_SELECTION";
    }

    private void showCurrentState() {
        switch (state) {
            case "STATE_INTRO":
                showIntroFragment();
                return;
            case "STATE_SELECTION":
                showSelectionFragment();
                return;
            case "STATE_BREATH":
                showMainFragment();
                return;
        }

        // Reached only for an unknown state such as the initial "-1".
        showIntroFragment();
    }

    /**
     * show breathing app intro fragment
     */
    private void showIntroFragment() {
        BreathingAppIntroFragment fragment = BreathingAppIntroFragment.newInstance();
        fragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The intro and selection fragments are added into the frame, not swapped in.
        transaction.add(R.id.frameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * show BreathSelectionModeFragment
     */
    private void showSelectionFragment() {
        selectionFragment = BreathSelectionModeFragment.newInstance();
        selectionFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, selectionFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commit();
    }

    /**
     * show the main breathing fragment
     */
    private void showMainFragment() {
        mainFragment = BreathMainModeFragment.newInstance(selectedPosition, breathingModel);
        mainFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The main fragment replaces the current content and is put on the back stack, so leaving
        // it returns to the screen underneath.
        transaction.replace(R.id.frameLayout, mainFragment);
        transaction.addToBackStack("MainMode");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commit();
    }

    /**
     * called when a child fragment moves the app to another state
     */
    @Override
    public final void onSessionSelected(String pranayam, int position, BreathingModel model) {
        selectedPosition = position;
        state = pranayam;
        breathingModel = model;
        showCurrentState();
    }

    @Override
    public void onBackPressed() {
            // A new ad manager is created on each back press; the ad is shown only if it has
            // loaded, and back handling continues either way.
            if (!ValneLioApplication.isPremium()) {
                new InterstitialAdManager(this);
                InterstitialAd mInterstitialAd = InterstitialAdManager.getInterstitialAd();

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            // Outside a running session (intro shown, stage 1 or stage 3), back behaves normally
            // with no confirmation.
            if (state.equals("STATE_INTRO")) {
                super.onBackPressed();
                return;
            }
            if (stage == 1) {
                super.onBackPressed();
                return;
            }
            if (stage == 3) {
                super.onBackPressed();
                return;
            }

            // Stage 2: a session is running, so the user must confirm before it is stopped.
            final BackPopupBottomSheet backPopup = new BackPopupBottomSheet(this);
            if (!backPopup.isShowing()) {
                backPopup.show();
            }
            backPopup.setDialogText(getString(R.string.breathingAppendEarly));
            backPopup.setListener(new BackPopupBottomSheet.BackPopupListener() {
                @Override
                public void onBackClicked() {
                    HashMap<String, String> params = new HashMap<>();
                    if (breathingModel != null) {
                        params.put("pranayam", breathingModel.title);
                    }
                    logEvent(AnalyticsEvents.PRANAYAMA_ENDED_EARLY, params);
                    if (mainFragment != null && !mainFragment.isDetached()) {
                        mainFragment.stopMode();
                    }
                    stage = 1;
                    backPopup.dismiss();
                    // Calls the superclass's onBackPressed directly, which skips this override, so
                    // neither the ad nor the popup runs a second time.
                    BreathingAppActivity.super.onBackPressed();
                }

                @Override
                public void onCancelClicked() {
                    backPopup.dismiss();
                }
            });

    }

    @Override
    public final void onBreathingStart() {
        stage = 2;
    }

    @Override
    public final void onBreathingStop() {
        stage = 3;
    }

    @Override
    public final String getMiniAppName() {
        return "BreathingApp";
    }
}
