/*
 * Collects a display name for a phone number already stored in preferences and registers the
 * account with the server. onCreate binds the views, reads the "inApp" extra and the stored
 * number, and then wires up the screen. A text watcher greys the button while the trimmed name is
 * empty, and a click handler checks the 3 to 30 character limit before calling signupWithPhone.
 * The Retrofit signupCallback stores the returned user, token and login flags in preferences,
 * resets the stored number to "0", and then either returns RESULT_OK to the caller or opens the
 * next screen. Confirming the back dialog also resets the number to "0".
 */
package com.valnelio.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.google.gson.Gson;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.LoginResponse;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateProfileActivity extends ValneLioBaseActivity{
  /**
   * Read from the "mobileNumber" preference in loadMobileNumber and sent as the phone number in
   * the signup request.
   */
  private String mobileNumber;
  private String deviceId;

  @BindView(R.id.nameText)
  EditText nameText;

  @BindView(R.id.createProfileButton)
  Button createProfileButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_profile);
    logEvent(AnalyticsEvents.ADD_PROFILE_SCREEN_SHOWN, new HashMap<String, String>());
    deviceId = LocaleHelper.getPersistedLanguage(getApplicationContext());
    // Binding has to run before loadMobileNumber and setupListeners, because both touch nameText
    // or createProfileButton, and those fields stay null until bound.
    ButterKnife.bind(this);

    readIntentExtras();
    loadMobileNumber();
    setupListeners();
  }

  /**
   * True when the starting intent carried "inApp" set to true, and false when the extra is absent.
   * In signupCallback it decides between finishing with RESULT_OK and handing off to
   * ActivityNavigator.openShantiAndFinish.
   */
  private boolean launchedFromApp;
  private void readIntentExtras() {
    launchedFromApp = getIntent().getBooleanExtra("inApp", false);
  }

  private void setupListeners() {

    nameText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only emptiness of the trimmed text is checked here, so a 1 or 2 character name enables
        // the button and is then turned back by isNameValid on click. Example: "  A " trims to
        // "A", length 1, and the button becomes enabled.
        if (nameText.getText().toString().trim().length() == 0) {
          createProfileButton.setEnabled(false);
          createProfileButton.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.grayLight2));
        } else {
          createProfileButton.setEnabled(true);
          createProfileButton.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    createProfileButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // An invalid name shows a toast inside isNameValid and stops here, so neither the
        // analytics event nor the request is sent.
        if(!isNameValid())
          return;
        logEvent(AnalyticsEvents.START_USING_VALNELIO_CLICKED, new HashMap<String, String>());
        signupWithPhone();
      }
    });
  }

  private void loadMobileNumber() {
    mobileNumber= AppUtils.getStringPref(getApplicationContext(),"mobileNumber");
    // The button starts disabled and grey because the text watcher only runs on a change, so an
    // untouched empty field would otherwise show an enabled button.
    createProfileButton.setEnabled(false);
    createProfileButton.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.grayLight2));
  }

  /**
   * Shows the progress dialog and enqueues the signup call; signupCallback dismisses the dialog in
   * both onResponse and onFailure. The name is sent untrimmed, while validation measured the
   * trimmed text.
   */
  private void signupWithPhone() {
    showProgressDialog();
    try {
      UserApi api = getRetrofit().create(UserApi.class);
      // Settings.Secure.ANDROID_ID, the per-device identifier Android exposes, is sent as one of
      // the request fields.
      final String android_id = Settings.Secure.getString(getContentResolver(),
        Settings.Secure.ANDROID_ID);
      // Arguments follow the order UserApi.signupPhone declares: number, name, stored "language"
      // preference, an empty string, the referrerId field, current user id, app version name,
      // Android ID and the stored "referrerId" preference.
      api.signupPhone(mobileNumber, nameText.getText().toString(),
        AppUtils.getStringPref(getApplicationContext(), "language"), "", referrerId,
        AppUtils.getUserId(this), AppUtils.getAppVersionName(this), android_id, AppUtils.getStringPref(this, "referrerId")).enqueue(signupCallback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Accepts a trimmed name of 3 to 30 characters inclusive. Example: " Ravi " trims to 4
   * characters and passes, while "Al" has 2 and shows the profile_name_limit_text toast.
   */
  private boolean isNameValid() {
    if(nameText.getText().toString().trim().length() < 3 || nameText.getText().toString().trim().length() > 30 ) {
      Toast.makeText(CreateProfileActivity.this, getString(R.string.profile_name_limit_text), Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    // Asks before leaving. Confirming resets the "mobileNumber" preference to "0" and finishes;
    // declining just closes the dialog and keeps the screen.
    new AlertDialog.Builder(this)
      .setMessage(getResources().getString(R.string.profile_create_back_click))
      .setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          AppUtils.putPreference(getApplicationContext(),"mobileNumber", "0");
          CreateProfileActivity.this.finish();

        }

      })
      .setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          return;
        }
      })
      .show();
          return;
  }

  /**RetroFit Callback for End user Signup
   * Performed only when create new profile with phone number method is used*/
  Callback<LoginResponse> signupCallback = new Callback<LoginResponse>() {

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
      dismissProgressDialog();
      // Within the successful branch the body, its user and its token object are dereferenced
      // directly, so each must be present in the reply.
      if (response.isSuccessful()) {
        Log.d("USER_SIGNUP_RESPONSE", " response code is "+response.code() );
        User user = response.body().getUser();

        // The user is serialised with Gson and stored under "userObjectJsonString" before the
        // application's in-memory user is cleared on the next line.
        String jsonString = new Gson().toJson(user);

        AppUtils.putPreference(CreateProfileActivity.this, "userObjectJsonString", jsonString);
        ValneLioApplication.setUser(null);


        String jwtToken;

        // A null or empty token is stored as "0" rather than left unset, so "authToken" holds a
        // non-null string after a successful signup.
        if(response.body().getToken().getToken() == null || response.body().getToken().getToken().equals(""))
          jwtToken = "0";
        else jwtToken = response.body().getToken().getToken();

        ValneLioApplication.identifyUser(user);
        AppUtils.putPreference(CreateProfileActivity.this, "authToken", jwtToken);
        // These preference writes happen before navigation, so the next screen finds "loggedIn",
        // "authToken" and "userId" already set.
        AppUtils.putPreference(CreateProfileActivity.this, "loggedIn", true);
        AppUtils.putPreference(CreateProfileActivity.this, "userId", user.getId() );

        logEvent(AnalyticsEvents.LOGIN_SUCESSFUL, new HashMap<String, String>());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fb_registration_method", "Mobile");
        logEvent("fb_mobile_complete_registration", params);

        logEvent(AnalyticsEvents.MOBILENO_LOGIN_SUCCESSFUL, new HashMap<String, String>());
        AppUtils.putPreference(CreateProfileActivity.this,"loggedInUsingMobile", true);
        AppUtils.putPreference(CreateProfileActivity.this, "show_scroll_tooltip_add_post", true);
        // Resetting the stored number to "0" matches what the back dialog does, so the number is
        // not left behind once this screen is done.
        AppUtils.putPreference(getApplicationContext(), "mobileNumber", "0");

        // When started from inside the app, the caller receives RESULT_OK with an empty intent.
        // Otherwise ActivityNavigator.openShantiAndFinish opens the next screen and finishes this
        // activity.
        if (launchedFromApp) {
          setResult(RESULT_OK, new Intent());
          finish();
        } else {
          ActivityNavigator.openShantiAndFinish(CreateProfileActivity.this);
        }

        // The toast and the Answers success event still run after finish has been requested,
        // because finish only schedules the activity's teardown.
        Toast.makeText(CreateProfileActivity.this, getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show();

        Answers.getInstance().logLogin(new LoginEvent()
          .putMethod("mobile")
          .putSuccess(true));
      } else {
        try {
          // The error body is expected to be JSON with an "error" string. If reading or parsing
          // fails, the generic failure message is shown and a failed login is logged.
          String error_response = new String(response.errorBody().bytes());
          JSONObject jsonObject = new JSONObject(error_response);
          Toast.makeText(CreateProfileActivity.this,
            jsonObject.getString("error"),
            Toast.LENGTH_SHORT).show();
          Answers.getInstance().logLogin(new LoginEvent()
            .putMethod("mobile")
            .putSuccess(false));
        } catch (IOException e) {
          e.printStackTrace();
          Toast.makeText(CreateProfileActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
          Answers.getInstance().logLogin(new LoginEvent()
            .putMethod("mobile")
            .putSuccess(false));
        } catch (JSONException e) {
          e.printStackTrace();
          Toast.makeText(CreateProfileActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
          Answers.getInstance().logLogin(new LoginEvent()
            .putMethod("mobile")
            .putSuccess(false));
        }
      }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
      dismissProgressDialog();
      Log.d("CallBack", " Throwable is "+t);
      // ValneLioIOException gets the connectivity message and any other error gets the generic
      // one; either way a failed login is logged.
      if(t instanceof ValneLioIOException) {
        Toast.makeText(CreateProfileActivity.this, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
      }else{
        Toast.makeText(CreateProfileActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
      }
      Answers.getInstance().logLogin(new LoginEvent()
        .putMethod("mobile")
        .putSuccess(false));
    }
  };

  /**
   * Starts empty and no method of this class reassigns it. It is still sent as its own argument,
   * alongside the stored "referrerId" preference.
   */
  private String referrerId = "";

}
