/*
 * Decides which screen follows app launch. A logged-in user goes to the screen built from
 * notification extras, or else to a web view for a "url" extra, or else to the home screen. An
 * unknown user has the language set to "hi" and is signed up through UserApi. The signup result
 * passes from SignupCallback to AppUtils.onSignupSuccess and then to SignupDoneListener, which
 * opens onboarding, the home screen or language selection. A failed call, a non-successful
 * response or a reset all fall back to language selection.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.valnelio.Api.UserApi;
import com.valnelio.Models.LoginResponse;
import com.valnelio.Services.MyFirebaseMessagingService;
import com.valnelio.callbacks.FilterListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends ValneLioBaseActivity {

    Handler handler = new Handler();
    /**
     * Checks once a second after the home screen opens: while this activity's window is still
     * shown it reschedules itself, and once the window is no longer shown it finishes the
     * activity.
     */
    Runnable finishWhenShownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!getWindow().getDecorView().isShown()) {
                finish();
            } else {
                handler.postDelayed(finishWhenShownRunnable, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        routeToNextScreen();
    }

    private void routeToNextScreen() {
        Log.i("Move To App","Yes");
        if (AppUtils.isLoggedIn(this)) {
            AppEventsLogger.setUserID("" + AppUtils.getUserId(this));
            Bundle extras = getIntent().getExtras();
            // Notification extras take priority; if building or starting that intent throws, the
            // exception is swallowed and the normal route below runs instead.
            if (extras != null && extras.containsKey("notificationType")) {
                try {
                    Intent i = MyFirebaseMessagingService.intentForNotification(getIntent().getExtras(), this);
                    startActivity(i);
                    return;
                } catch (Exception e) {
                    // fall back to the default route below
                }
            }
            openDeepLinkOrHome();
        } else {
            // Setup Language
            AppUtils.putPreference(this, "language", "hi");
            LocaleHelper.updateLocale(this, "hi");
            signUpUnregisteredUser();
        }
    }

    private void signUpUnregisteredUser(){
        logEvent(AnalyticsEvents.GETTING_STARTED_WITHOUT_LOGIN, new HashMap<String, String>());
        UserApi userApi = getRetrofit().create(UserApi.class);
        String language = AppUtils.getStringPref(this, "language");

        // Saves the device's ANDROID_ID under "fingerPrintId" before the signup request is sent.
        AppUtils.putPreference(this, "fingerPrintId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        Call<LoginResponse> call = userApi.signUpUnregisteredWithoutName(language, AppUtils.getAppVersionName(this));

        // Sent asynchronously; the result arrives later through SignupCallback.
        call.enqueue(new SignupCallback(this));

    }

    private void openDeepLinkOrHome() {
        String urlToLoad = getIntent().getStringExtra("url");
        // On the url path this activity is not finished here; only the home path finishes it
        // immediately.
        if (urlToLoad != null) {
            ActivityNavigator.openWebView(this, urlToLoad);
        } else {
            ActivityNavigator.openShanti(SplashActivity.this);
            finish();
        }
    }

    /**
     * A static nested class that holds the activity explicitly, so SignupDoneListener can reach
     * both the activity and openLanguageSelection through it.
     */
    static final class SignupCallback implements Callback<LoginResponse> {
      final SplashActivity activity;

      SignupCallback(SplashActivity activity) {
        this.activity = activity;
      }

      final void openLanguageSelection() {
        ActivityNavigator.openLanguageSelection(this.activity);
      }

      @Override
      public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Any non-successful HTTP response sends the user to language selection without completing
        // signup.
        if (!response.isSuccessful()) {
          openLanguageSelection();
        } else {
          // The listener keeps the response so the next step can read its onboarding flag once
          // AppUtils finishes the signup work.
          AppUtils.onSignupSuccess(this.activity, response, false, "", new SignupDoneListener(this, response));
        }
      }

      @Override
      public final void onFailure(Call<LoginResponse> call, Throwable throwable) {
        openLanguageSelection();
      }
    }

    static final class SignupDoneListener implements FilterListener {
      final SignupCallback callback;

      final Response<LoginResponse> response;

      SignupDoneListener(SignupCallback callback, Response<LoginResponse> response) {
        this.callback = callback;
        this.response = response;
      }

      @Override
      public final void onFiltersChanged(HashMap<String, String> selectedFilters) {
        if (this.response.isSuccessful()) {
          LoginResponse loginResponse = this.response.body();
          // The body's onboarding flag selects category onboarding or the home screen.
          if (loginResponse.isShowOnboarding()) {
            ActivityNavigator.openCategoryOnboarding(this.callback.activity);
          } else {
            ActivityNavigator.openShanti(this.callback.activity);
            // Instead of finishing at once, the splash waits until its window is no longer shown,
            // using finishWhenShownRunnable.
            this.callback.activity.handler.postDelayed(this.callback.activity.finishWhenShownRunnable, 1000L);
          }
        } else {
          this.callback.openLanguageSelection();
        }
      }

      @Override
      public final void onReset() {
        // A reset is treated like a failure and sends the user to language selection.
        this.callback.openLanguageSelection();
      }
    }
}
