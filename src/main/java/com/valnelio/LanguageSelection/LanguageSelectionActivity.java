/*
 * Lets the user pick one of nine languages, saves the choice, then either updates the signed-in
 * user's profile or signs up an unregistered user. The fromSettings extra selects one of two
 * modes. From settings, the screen pre-checks the stored language; a successful profile update
 * clears cached posts, reactions and stickers before the next screen opens. Otherwise, the screen
 * records any invitedBy referral from a Firebase dynamic link, and a radio tap starts anonymous
 * sign-up. Each tap runs onLanguageRadioClicked, saveSelectedLanguage, saveLanguage and
 * updateLanguage in that order. While the screen is resumed, a Handler loop blinks the Ganesh
 * image.
 */
package com.valnelio.LanguageSelection;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.LoginResponse;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Stickers.fetch.StickerRepository;
import com.valnelio.callbacks.FilterListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.ReactionsRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class LanguageSelectionActivity extends ValneLioBaseActivity {
    @BindView(R.id.kannada_radio_button)
    RadioButton kannada;
    @BindView(R.id.bengali_radio_button)
    RadioButton bangla;
    @BindView(R.id.marathi_radio_button)
    RadioButton marathi;
    @BindView(R.id.hindi_radio_button)
    RadioButton hindi;
    @BindView(R.id.odia_radio_button)
    RadioButton odia;
    @BindView(R.id.gujarati_radio_button)
    RadioButton gujarati;
    @BindView(R.id.malayalam_radio_button)
    RadioButton malayalam;
    @BindView(R.id.telugu_radio_button)
    RadioButton telugu;
    @BindView(R.id.tamil_radio_button)
    RadioButton tamil;
    /**
     * Code of the last saved choice, set in saveLanguage and then passed to updateLanguage and
     * trackLanguageSelected. It stays empty until a radio is tapped.
     */
    String languageCode = "";
    private boolean fromSettings;
    /**
     * Only set when the screen is opened from settings. It holds the language stored before any
     * tap, and a failed profile update writes it back.
     */
    String selectedLanguage;
    private ReactionsRepository sessionHelper;
    /**
     * Tracks which image blinkRunnable showed last, so each run draws the other one.
     */
    private boolean eyesOpen = true;
    private Handler animationHandler = new Handler();
    private String[] languageNames = {"English", "हिंदी", "বাঙ্গালী", "मराठी", "ಕನ್ನಡ", "ગુજરાતી", "മലയാളം", "தமிழ்", "తెలుగు", "தமிழ்"};

    @BindView(R.id.ganesh_image)
    ImageView ganesh_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEvent(AnalyticsEvents.LANDING_SCREEN_SHOWN, new HashMap<>());

        // With no extras, fromSettings stays false and the screen runs in first-launch mode.
        if (getIntent().getExtras() != null)
            this.fromSettings = getIntent().getExtras().getBoolean("fromSettings");

        setContentView(R.layout.new_activity_language_selection);
        // Binding must come before the listener setup and the pre-check below, because both use
        // the bound radio fields.
        ButterKnife.bind(this);

        bindRadioClickListeners();

        if (fromSettings) {
            selectedLanguage = AppUtils.getStringPref(LanguageSelectionActivity.this, "language");
            if (selectedLanguage != null) {
                // A stored code that matches no case, or no stored code at all, leaves every radio
                // unchecked.
                switch (selectedLanguage) {
                    case "hi":
                        hindi.setChecked(true);
                        break;
                    case "mr":
                        marathi.setChecked(true);
                        break;
                    case "bn":
                        bangla.setChecked(true);
                        break;
                    case "or":
                        odia.setChecked(true);
                        break;
                    case "kn":
                        kannada.setChecked(true);
                        break;
                    case "gu":
                        gujarati.setChecked(true);
                        break;
                    case "ml":
                        malayalam.setChecked(true);
                        break;
                    case "te":
                        telugu.setChecked(true);
                        break;
                    case "ta":
                        tamil.setChecked(true);
                        break;
                }
            }
        } else {
            // First-launch mode only. The success listener can receive null data when there is no
            // pending link, and handleDynamicLink ignores that case.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            handleDynamicLink(pendingDynamicLinkData);
                        }

                        private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {

                            if (pendingDynamicLinkData != null) {
                                Uri deepLink = pendingDynamicLinkData.getLink();

                                // getBooleanQueryParameter is false when invitedBy is absent or
                                // equals "false" or "0". So ?invitedBy=abc saves referrerId "abc",
                                // while ?invitedBy=0 saves nothing.
                                if (deepLink != null && deepLink.getBooleanQueryParameter("invitedBy", false)) {
                                    String value = deepLink.getQueryParameter("invitedBy");

                                    // Save Data
                                    AppUtils.putPreference(LanguageSelectionActivity.this, "referrerId", value);
                                    AppUtils.putPreference(LanguageSelectionActivity.this, "deepLink", deepLink.toString());
                                }
                            }
                        }
                    });
        }

        // Don't show the language selection screen again
        AppUtils.putPreference(this, "dontShowLanguageSelectionScreen", true);
    }

    private void showGaneshEyesOpen() {
        ganesh_image.setImageResource(R.drawable.ganesha_icon_eyes_open); // Set eyes-open image
    }

    private void showGaneshEyesClosed() {
        ganesh_image.setImageResource(R.drawable.ganesha_icon_eyes_closed); // Set eyes-closed image
    }

    /**
     * Scans the radios in a fixed order and saves the first checked one. If none is checked,
     * nothing is saved and languageCode keeps its earlier value.
     */
    private void saveSelectedLanguage() {
        if (kannada.isChecked()) {
            saveLanguage("kn");
        } else if (hindi.isChecked()) {
            saveLanguage("hi");
        } else if (marathi.isChecked()) {
            saveLanguage("mr");
        } else if (bangla.isChecked()) {
            saveLanguage("bn");
        } else if (odia.isChecked()) {
            saveLanguage("or");
        } else if (gujarati.isChecked()) {
            saveLanguage("gu");
        } else if (malayalam.isChecked()) {
            saveLanguage("ml");
        } else if (telugu.isChecked()) {
            saveLanguage("te");
        } else if (tamil.isChecked()) {
            saveLanguage("ta");
        }
    }

    /**
     * Writes the code to preferences, applies it to the app locale, keeps it in languageCode for
     * updateLanguage, and logs the choice.
     */
    private void saveLanguage(String languageCode) {
        AppUtils.putPreference(getApplicationContext(), "language", languageCode);
        LocaleHelper.updateLocale(getApplicationContext(), languageCode);
        this.languageCode = languageCode;
        trackLanguageSelected();
    }

    private void bindRadioClickListeners() {
        // All nine radios share one listener, so every tap takes the same save-and-update path.
        View.OnClickListener listener = view -> onLanguageRadioClicked(view);
        kannada.setOnClickListener(listener);
        bangla.setOnClickListener(listener);
        marathi.setOnClickListener(listener);
        hindi.setOnClickListener(listener);
        odia.setOnClickListener(listener);
        gujarati.setOnClickListener(listener);
        malayalam.setOnClickListener(listener);
        telugu.setOnClickListener(listener);
        tamil.setOnClickListener(listener);
    }

    private void onLanguageRadioClicked(View view) {
        if (!(view instanceof RadioButton))
            return;
        RadioButton button = (RadioButton) view;
        // Clearing every radio first leaves exactly one checked before saveSelectedLanguage scans
        // them.
        clearRadioButtons();
        button.setChecked(true);
        saveSelectedLanguage();
        // Receives, through the languageCode field, the code that saveSelectedLanguage just
        // stored.
        updateLanguage(languageCode);
    }

    private void updateLanguage(String language) {
        showProgressDialog();
        AppUtils.putPreference(LanguageSelectionActivity.this, "language", language);
        logEvent(AnalyticsEvents.LANGUAGE_CHANGED_BUTTON_CLICKED, new HashMap<>());

        if (fromSettings) {
            try {
                User currentUser = ValneLioApplication.getCurrentUser();
                UserApi userApi = getRetrofit().create(UserApi.class);
                // Sends the new language together with the user's current image URL and bio.
                Call<User> loginCall = userApi.updateProfile(currentUser.getId(), language, currentUser.getImageUrl(), currentUser.getBio());
                loginCall.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // Progress is dismissed on every path: success, error response and
                        // failure.
                        if (response.isSuccessful()) {
                            dismissProgressDialog();
                            ((ValneLioApplication) getApplicationContext()).getDaoSession().getPostResponseCacheDao().deleteAll();
                            appLaunched = false;
                            sessionHelper = new ReactionsRepository(LanguageSelectionActivity.this);
                            sessionHelper.clearCache();
                            StickerRepository stickerRepository = new StickerRepository(LanguageSelectionActivity.this);
                            stickerRepository.clearCache();

                            // Opens the main screen only when the returned user has more than two
                            // categories, otherwise category onboarding. For example, 3 categories
                            // opens openShantiAndFinish and 2 opens onboarding. The isEmpty test
                            // is already implied by size > 2.
                            if ((!response.body().getCategories().isEmpty() && response.body().getCategories().size() > 2))
                                ActivityNavigator.openShantiAndFinish(LanguageSelectionActivity.this);
                            else
                                ActivityNavigator.openCategoryOnboarding(LanguageSelectionActivity.this);
                            finish();
                        } else {
                            dismissProgressDialog();
                            // Restores the preference saved before the tap, so an error response
                            // leaves the stored language as it was.
                            AppUtils.putPreference(LanguageSelectionActivity.this, "language", selectedLanguage);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        dismissProgressDialog();
                        Log.i("Profile Update", t.toString());
                        AppUtils.putPreference(LanguageSelectionActivity.this, "language", selectedLanguage);
                    }
                });
            } catch (Exception e) {
                // An exception thrown while building or enqueuing the call is only logged, and the
                // progress dialog is left showing.
                Log.i("EXCEPTION", e.toString());
            }
        } else {
            // First-launch mode: a language tap signs up an unregistered user instead of updating
            // a profile.
            signUpUnregisteredUser();
        }
    }

    private void signUpUnregisteredUser() {
        logEvent(AnalyticsEvents.GETTING_STARTED_WITHOUT_LOGIN, new HashMap<>());
        UserApi userApi = getRetrofit().create(UserApi.class);
        // Reads the language back from preferences, where updateLanguage stored it just before.
        String language = AppUtils.getStringPref(this, "language");
        // Stores the device's ANDROID_ID under fingerPrintId before the sign-up request goes out.
        AppUtils.putPreference(this, "fingerPrintId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        Call<LoginResponse> loginResponseCall = userApi.signUpUnregisteredWithoutName(language, AppUtils.getAppVersionName(this));
        loginResponseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    // onSignupSuccess reports back through this listener. onFiltersChanged moves
                    // on to the next screen, and onReset shows the error toast.
                    AppUtils.onSignupSuccess(LanguageSelectionActivity.this, response, false, "", new FilterListener() {
                        @Override
                        public void onFiltersChanged(HashMap<String, String> filters) {
                            dismissProgressDialog();
                            // When onboarding is shown, this screen stays open. Otherwise it
                            // finishes after opening the main screen.
                            if (response.body().isShowOnboarding()) {
                                ActivityNavigator.openCategoryOnboarding(LanguageSelectionActivity.this);
                            }else {
                                ActivityNavigator.openShanti(LanguageSelectionActivity.this);
                                finish();
                            }
                        }

                        @Override
                        public void onReset() {
                            showErrorToast();
                        }
                    });
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                showErrorToast();
            }
        });
    }

    /**
     * Shared by every sign-up failure path: it hides progress, logs the failure and shows a
     * generic network error.
     */
    private void showErrorToast() {
        dismissProgressDialog();
        logEvent(AnalyticsEvents.GET_STARTED_WITHOUT_LOGIN_FAILED, new HashMap<>());
        Toast.makeText(LanguageSelectionActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
    }

    private void trackLanguageSelected() {
        // Maps the code to an English name for analytics. An unknown code logs an empty string,
        // and "kn" logs "Kannada".
        String language = languageCode.equals("hi") ? "Hindi" :
                languageCode.equals("mr") ? "Marathi" :
                        languageCode.equals("bn") ? "Bengali" :
                                languageCode.equals("or") ? "Odia" :
                                        languageCode.equals("kn") ? "Kannada" :
                                                languageCode.equals("gu") ? "Gujarati" :
                                                        languageCode.equals("te") ? "Telugu" :
                                                                languageCode.equals("ml") ? "Malayalam" :
                                                                        languageCode.equals("ta") ? "Tamil" : "";

        HashMap<String, String> params = new HashMap<>();
        params.put("Language", language);
        logEvent(AnalyticsEvents.LANGUAGE_SELECTED, params);
    }

    private void clearRadioButtons() {
        odia.setChecked(false);
        bangla.setChecked(false);
        marathi.setChecked(false);
        hindi.setChecked(false);
        kannada.setChecked(false);
        gujarati.setChecked(false);
        malayalam.setChecked(false);
        telugu.setChecked(false);
        tamil.setChecked(false);
    }

    @Override
    public void onBackPressed() {
        // When opened from settings as the root of its task, navigateToHome runs before the
        // default back handling closes this screen.
        if (fromSettings && isTaskRoot()) {
            navigateToHome();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Firebase Analytics under the activity's own name each time it
        // resumes.
        ValneLioApplication.getFirebaseAnalytics().setCurrentScreen(LanguageSelectionActivity.this, "LanguageSelectionActivity", "LanguageSelectionActivity");

        // Start blinking Ganesh animation
        animationHandler.post(blinkRunnable);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stop animation when not visible
        animationHandler.removeCallbacks(blinkRunnable);
    }

    /**
     * Each run reposts itself, so the loop continues until onPause removes it. One full blink
     * cycle takes 1.1 s. Because eyesOpen survives a pause, a resume continues the cycle from the
     * last state shown.
     */
    private Runnable blinkRunnable = new Runnable() {
        public void run() {
            if (eyesOpen) {
                showGaneshEyesClosed();
                eyesOpen = false;
                // Keep the eyes closed for 100 milliseconds
                animationHandler.postDelayed(this, 100);
            } else {
                showGaneshEyesOpen();
                eyesOpen = true;
                // Delay between blink cycles (1000 milliseconds = 1 second)
                animationHandler.postDelayed(this, 1000);
            }
        }
    };
}
