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
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import java.util.HashMap;

import retrofit2.Call;

public class SplashActivity extends ValneLioBaseActivity {

    Handler handler = new Handler();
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
            AppUtils.putPreference(this, "language", (Object) "hi");
            LocaleHelper.updateLocale(this, "hi");
            signUpUnregisteredUser();
        }
    }

    private void signUpUnregisteredUser(){
        logEvent(AnalyticsEvents.GETTING_STARTED_WITHOUT_LOGIN, new HashMap<String, String>());
        UserApi userApi = getRetrofit().create(UserApi.class);
        String language = AppUtils.getStringPref(this, "language");

        AppUtils.putPreference(this, "fingerPrintId", (Object) Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        Call<LoginResponse> call = userApi.signUpUnregisteredWithoutName(language, AppUtils.getAppVersionName(this));

        call.enqueue(new SplashActivity$2(this));

    }

    private void openDeepLinkOrHome() {
        String urlToLoad = getIntent().getStringExtra("url");
        if (urlToLoad != null) {
            ActivityNavigator.openWebView(this, urlToLoad);
        } else {
            ActivityNavigator.openShanti(SplashActivity.this);
            finish();
        }
    }

}
