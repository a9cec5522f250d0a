/*
 * Shows a sign-in dialog offering Facebook, Google and phone-number login, and sends each
 * provider's result to the app's server. onCreateDialog inflates and binds the views, registers
 * the Facebook callback and builds the Google client and the Account Kit configuration. It then
 * either asks the server for this device's earlier signup medium or goes straight to
 * updateLoginScreen, which picks which buttons to show. Provider results come back through
 * onActivityResult and are routed by request code to the Google, Account Kit, profile-creation or
 * Facebook handlers. On success the optional SignupResultListener is told, or the app navigates by
 * itself; context from onAttach is cast to ValneLioBaseActivity throughout for analytics and
 * progress dialogs.
 */
package com.valnelio.Signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.LoginEvent;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonArray;
import com.valnelio.Activities.CreateProfileActivity;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.callbacks.FilterListener;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the Google API client callbacks so it can be passed to enableAutoManage as the
 * failure listener; all three callback methods have empty bodies.
 */
public class SignupFragment extends androidx.fragment.app.DialogFragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Argument key: when true, the login buttons are revealed even if no signup medium is stored
     * for this device.
     */
    public static String showLoginButtonsKey = "showLoginButtons";
    /**
     * Argument key: when true, updateLoginScreen switches the title to the login title. If there
     * is also no button key and no stored medium, it switches to the sign-up prompt and hides
     * create-new-account.
     */
    public static String alreadyAMemberClickedKey = "alreadyAMemberClicked";
    /**
     * Argument key naming one provider (facebook, google or phone, in any case) to show alone,
     * used only when no signup medium is stored.
     */
    public static String buttonToBeShownKey = "buttonToBeShown";
    /**
     * Created in onCreateDialog; ButterKnife binds the fields and click handlers against it, so
     * they are null before that.
     */
    Dialog dialog;
    /**
     * Receives Facebook login results; onActivityResult forwards every request code it does not
     * handle itself to this manager.
     */
    CallbackManager callbackManager;
    /**
     * Set true when a Facebook login succeeds and reset to false when Google sign-in starts.
     */
    boolean loginInProgress = false;
    /**
     * Same view id as loginButton; this reference is used for visibility changes, the other for
     * Facebook setup.
     */
    @BindView(R.id.login_button)
    LoginButton facebookLoginButton;
    /**
     * Built in onCreateDialog; stays null if building throws, which onDestroy checks before
     * releasing it.
     */
    GoogleApiClient googleApiClient;
    /**
     * Set in onAttach. Every cast of this field to ValneLioBaseActivity assumes the host activity
     * is one.
     */
    Context context;
    @BindView(R.id.google_sign_in_button)
    RelativeLayout google_sign_in_button;
    @BindView(R.id.mobile_text_icon)
    TextView mobileTextIcon;
    /**
     * The become-a-member screen; hidden whenever a path reveals loginButtonsContainer.
     */
    @BindView(R.id.blockingSignupScreen)
    LinearLayout blockingSignupScreen;
    @BindView(R.id.askToSignUpTitleTextView)
    TextView askToSignUpTitleTextView;
    @BindView(R.id.loginButtonsContainer)
    LinearLayout loginButtonsContainer;
    @BindView(R.id.phoneNumberButton)
    RelativeLayout phoneNumberButton;
    @BindView(R.id.createNewAccountButton)
    TextView createNewAccountButton;
    @BindView(R.id.signUpFragmentScrollView)
    ScrollView signUpFragmentScrollView;
    /**
     * Hidden, and the scroll view shown, only at the end of updateLoginScreen, which may wait for
     * the signup-medium request.
     */
    @BindView(R.id.signUpProgressBar)
    RelativeLayout signUpProgressBar;
    /**
     * Shown in single-option mode and hidden again by createNewAccountButtonClickHandler.
     */
    @BindView(R.id.welcomeBackText)
    TextView welcomeBackText;
    /**
     * Assigned from a low-priority task on the app's thread pool, submitted in onCreateDialog, not
     * on the main thread.
     */
    AccountKitConfiguration accountKitConfiguration;

    /**
     * Found with findViewById after binding; gets the read permissions and the Facebook callback
     * registration.
     */
    private LoginButton loginButton;
    /**
     * Optional; when null, each success path navigates through ActivityNavigator instead of
     * reporting back.
     */
    private SignupFragment.SignupResultListener listener;

    /**
     * Can be left unset. Callbacks read the field when results arrive, so a listener set after a
     * login starts still gets the outcome.
     */
    public final void setListener(
            SignupFragment.SignupResultListener signupResultListener) {
        listener = signupResultListener;
    }

    /**
     * Empty; nothing in this dialog reacts to the Google client's connection changes.
     */
    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    /**
     * Sets up the window, views and all three providers before show(), then decides the button
     * layout. The signup-medium lookup is skipped once it has succeeded with a non-empty reply;
     * otherwise the progress view stays up until the network reply calls updateLoginScreen.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
                //we need to request this feature before setting the content view

        callbackManager = CallbackManager.Factory.create();


        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        // FILL_HORIZONTAL stretches the dialog window across the screen width.
        dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        dialog.setContentView(R.layout.fragment_signup);
        // Binds the @BindView fields and @OnClick handlers to views inside the dialog's content.
        ButterKnife.bind(this, dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        ButterKnife.bind(this, dialog);

        // Uses the context saved in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        Typeface iconFont = UiUtils.getIconTypeface(context);
        mobileTextIcon.setTypeface(iconFont);

        // Builds the Account Kit configuration off the main thread; the result reaches the field
        // with no callback or notification.
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                // Phone-number login that returns an access token rather than an authorization
                // code; handleAccountKitResult treats a code-only result as a failure.
                final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
                AccountKitActivity.TitleType titleType = AccountKitActivity.TitleType.APP_NAME;
                AccountKitConfiguration.AccountKitConfigurationBuilder builder = configurationBuilder.setTitleType(titleType);
                // Themes the Account Kit screens with the app's fb_style.
                builder.setUIManager(new BaseUIManager(R.style.fb_style));

                accountKitConfiguration = builder.build();
            }
        });


        // Initialization for facebook login
        loginButton = (LoginButton) dialog.findViewById(R.id.login_button);
        // Permissions requested from Facebook at login: public profile, friends list and email.
        loginButton
                .setReadPermissions(Arrays.asList("public_profile", "user_friends", "email"));
        // Callback registration

        loginButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
            // The flag is set here and again in onFacebookLoginSuccess before the token goes to
            // the server.
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                loginInProgress = true;
                onFacebookLoginSuccess(loginResult);

            }

            // Cancel only logs an event; the dialog stays open for another choice.
            @Override
            public void onCancel() {
                ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.FACEBOOK_LOGIN_CANCEL, new HashMap<>());
            }

            // Every Facebook error is shown to the user as the generic internet-issue toast.
            @Override
            public void onError(com.facebook.FacebookException error) {
                ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.FACEBOOK_LOGIN_FAILED, new HashMap<>());
                Toast.makeText(context, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Requests an ID token and the email; both are sent to the server in
        // handleGoogleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail().build();
        // enableAutoManage ties the client's connection to the host activity's lifecycle and
        // reports failures to onConnectionFailed. Any exception is only printed, leaving
        // googleApiClient null.
        try {
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .enableAutoManage((ValneLioBaseActivity) context, this)
                    .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog appears before the button layout is decided; updateLoginScreen later swaps
        // the progress view for the content.
        dialog.show();

        // fingerPrintIdChecked is set only after a successful, non-empty reply, so an empty or
        // failed lookup is repeated the next time the dialog opens.
        if (!AppUtils.getBooleanPref(context, "fingerPrintIdChecked")) {

            // ANDROID_ID identifies this device to the server and is also stored under
            // fingerPrintId.
            String fingerPrintId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            AppUtils.putPreference(context, "fingerPrintId", fingerPrintId);

            ValneLioApplication.getRetrofit().create(UserApi.class)
                    .getSignupMedium(fingerPrintId)
                    .enqueue(new retrofit2.Callback<JsonArray>() {

                        @Override
                        public void onResponse(retrofit2.Call<JsonArray> call, retrofit2.Response<JsonArray> response1) {
                            if (response1.isSuccessful()) {
                                // Only the first array element is read. A reply of
                                // [{"signupMedium":"google"}] stores "google", and
                                // updateLoginScreen then shows only the Google button.
                                if (response1.body().size() > 0) {
                                    AppUtils.putPreference(context, "signupMedium", response1.body().get(0).getAsJsonObject().get("signupMedium").getAsString());
                                    AppUtils.putPreference(context, "fingerPrintIdChecked", Boolean.TRUE);
                                }
                            }
                            // Reached for successful and unsuccessful HTTP replies alike, so the
                            // screen is revealed either way.
                            updateLoginScreen();
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JsonArray> call, Throwable t) {
                            // A network failure still reveals the screen, using whatever medium
                            // was stored earlier.
                            updateLoginScreen();
                        }
                    });
        } else {

            // Lookup already done: the cached medium is used without a request.
            updateLoginScreen();

        }

        return dialog;
    }

    /**
     * Chooses between the become-a-member screen and the login buttons. A stored signupMedium
     * other than "0", or a true showLoginButtons argument, reveals the buttons. For example,
     * medium "phone" shows only the phone button; medium "0" with buttonToBeShown "google" shows
     * only Google; medium "0" with neither argument leaves the blocking screen up.
     */
    private void updateLoginScreen() {
        // Can run from a network callback after the fragment has gone; views, getString and
        // getResources need an attached fragment.
        if (getActivity() == null || !isAdded() || isDetached())
            return;

        String singupMedium = AppUtils.getStringPref(context, "signupMedium");
        // "0" is the value treated as no stored medium; any other string counts as a known medium.
        boolean nativeSignupHaveInfo = !singupMedium.equals("0");

        // Negated test: with no stored medium and no true showLoginButtons, the blocking screen
        // stays and only an analytics event is logged.
        if (!(nativeSignupHaveInfo || (getArguments() != null && (getArguments()
                .getBoolean(showLoginButtonsKey, false))))) {
            ((ValneLioBaseActivity) context)
                    .logEvent(AnalyticsEvents.BECOME_A_MEMBER_SCREEN_SHOWN, new HashMap<>());
        } else {
            loginButtonsContainer.setVisibility(View.VISIBLE);
            blockingSignupScreen.setVisibility(View.GONE);
            ((ValneLioBaseActivity) context)
                    .logEvent(AnalyticsEvents.LOGIN_SCREEN_SHOWN, new HashMap<>());
            // A stored medium takes precedence over the buttonToBeShown argument.
            if (!singupMedium.equals("0")) {
                showSingleLoginOption(singupMedium);
            } else if (!getArguments().getString(buttonToBeShownKey, "").equals("")) {
                showSingleLoginOption(getArguments().getString(buttonToBeShownKey));
            }

        }
        // Runs after either branch, so the already-a-member title replaces any single-option title
        // set above.
        if ((getArguments() != null && getArguments().getBoolean(alreadyAMemberClickedKey,
                false))) {
            askToSignUpTitleTextView.setText(getString(R.string.loginScreenTitle));
            if (getArguments().getString(buttonToBeShownKey, "").equals("")) {
                // With no named button and no known medium, the title falls back to the sign-up
                // prompt and create-new-account is hidden.
                if (!nativeSignupHaveInfo) {
                    createNewAccountButton.setVisibility(View.GONE);
                    askToSignUpTitleTextView
                            .setText(getString(R.string.askToSignUpSourceText));
                }
            }
        }
        // Final reveal, reached on every path that passes the attach check at the top.
        signUpFragmentScrollView.setVisibility(View.VISIBLE);
        signUpProgressBar.setVisibility(View.GONE);
    }

    /**
     * Hides every button except the named provider's and applies the welcome-back style. Matching
     * ignores case, so "Facebook" and "facebook" both take the first case. An unknown name hides
     * nothing but still applies the title style and shows create-new-account.
     */
    private void showSingleLoginOption(String singupMedium) {
        if (getActivity() == null || !isAdded() || isDetached())
            return;

        switch (singupMedium.toLowerCase()) {
            case "facebook":
                askToSignUpTitleTextView.setText(getString(
                        R.string.loginScreenTitleForOneButton,
                        getString(R.string.facebookWordText)));
                google_sign_in_button.setVisibility(View.GONE);
                phoneNumberButton.setVisibility(View.GONE);

                break;
            case "google":
                askToSignUpTitleTextView.setText(getString(
                        R.string.loginScreenTitleForOneButton,
                        getString(R.string.googleWordText)));
                facebookLoginButton.setVisibility(View.GONE);
                phoneNumberButton.setVisibility(View.GONE);

                break;
            case "phone":
                askToSignUpTitleTextView.setText(getString(
                        R.string.loginScreenTitleForOneButton,
                        getString(R.string.phoneWordText)));
                facebookLoginButton.setVisibility(View.GONE);
                google_sign_in_button.setVisibility(View.GONE);
                break;
        }
        // The normal gray title style is applied for every name, matched or not;
        // createNewAccountButtonClickHandler restores the bold black style.
        askToSignUpTitleTextView.setTypeface(null, Typeface.NORMAL);
        askToSignUpTitleTextView.setTextColor(getResources().getColor(R.color.gray));
        // Create-new-account is the way back to all three buttons from single-option mode.
        createNewAccountButton.setVisibility(View.VISIBLE);
        welcomeBackText.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the token and user id from the Facebook result and passes them to the server login.
     */
    private void onFacebookLoginSuccess(com.facebook.login.LoginResult loginResult) {
        loginInProgress = true;

        String accessToken = loginResult.getAccessToken().getToken();
        String fbId = loginResult.getAccessToken().getUserId();

        Log.i("FB_LOGIN_USERID", fbId);

        loginWithFacebook(accessToken, fbId);
    }

    /**
     * Shows the host's progress dialog, then posts the Facebook id and token with the package
     * name, language, location, user id, app version, device id and referrer. The handlers below
     * treat onFiltersChanged as a completed registration carrying the analytics map, and onReset
     * as a failed login.
     */
    private void loginWithFacebook(String accessToken, String fbId) {
        ((ValneLioBaseActivity) context).showProgressDialog();

        UserApi userApi = ValneLioApplication.getRetrofit()
                .create(UserApi.class);

        String language = AppUtils.getStringPref(context, "language");
        String fingerPrintId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The same 0.0 is passed for both location arguments.
        Double location = 0.0;
        userApi.login(
                fbId,
                accessToken,
                "com.valnelio",
                language,
                location,
                location,
                AppUtils.getUserId(context),
                AppUtils.getAppVersionName(context),
                fingerPrintId,
                AppUtils.getStringPref(context, "referrerId"))
                .enqueue(AppUtils
                        .createSignupCallback(context, "facebook", new FilterListener() {
                            @Override
                            public void onFiltersChanged(HashMap<String, String> filterMap) {
                                // The success steps need an attached fragment; the dismissal below
                                // runs even when it is not attached.
                                if (getActivity() != null && isAdded() && !isDetached()) {
                                    if (context != null) {
                                        Toast.makeText(context, getString(R.string.toast_login_successful),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    ((ValneLioBaseActivity) context)
                                            .logEvent("fb_mobile_complete_registration",
                                                    filterMap);

                                    // With a listener the caller decides what follows; without
                                    // one, navigation goes to
                                    // ActivityNavigator.openShantiAndFinish.
                                    if (listener != null) {
                                        listener.onSuccess();
                                    } else {
                                        ActivityNavigator.openShantiAndFinish(context);

                                    }
                                    AppUtils.putPreference(context, "show_user_registered_popup", Boolean.TRUE);
                                }
                                // dismissAllowingStateLoss does not throw when the reply arrives
                                // after the host has saved its state.
                                SignupFragment.this.dismissAllowingStateLoss();
                            }

                            @Override
                            public void onReset() {
                                // Records the failed Facebook login in Crashlytics Answers before
                                // telling the listener.
                                com.crashlytics.android.answers.Answers.getInstance().logLogin(new LoginEvent().putMethod("facebook")
                                        .putSuccess(false));
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        }));
    }

    /**
     * Reads the Account Kit result from the intent extra and sorts it into four cases: error,
     * cancelled, token success or code only. Only the token case goes on to
     * fetchAccountKitAccount. Each other case sets a toast message, which triggers the failure
     * event and the toast. Any exception, such as a missing extra, is caught, closes the progress
     * dialog and logs the failure event.
     */
    private void handleAccountKitResult(Intent data) {
        try {
            AccountKitLoginResult loginResult = data
                    .getParcelableExtra("account_kit_log_in_result");
            String toastMessage = "";
            String status = "";
            if (loginResult.getError() != null) {
                status = loginResult.getError().getErrorType().getMessage();
                toastMessage = loginResult.getError().getUserFacingMessage();
            } else if (loginResult.wasCancelled()) {
                status = "Verification Cancelled";
                toastMessage = getString(R.string.toast_message_failed);
            } else {
                if (loginResult.getAccessToken() != null) {
                    // status only feeds the log line below; toastMessage stays empty, so no
                    // failure is reported.
                    status = "Success:" + loginResult.getAccessToken().getAccountId();
                    fetchAccountKitAccount();
                } else {
                    toastMessage = getString(R.string.toast_message_failed);
                    // A code-only result counts as a failure here. The status keeps the first 10
                    // characters of the code, and a shorter code throws into the catch below.
                    status = String.format("Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }
            }

            // An empty message marks the success path; every other path reports the failure.
            if (!toastMessage.equals("")) {
                ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED, new HashMap<>());

                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
            Log.i("ERROR_FB", status);
        } catch (Exception e) {
            ((ValneLioBaseActivity) context).dismissProgressDialog();
            ((ValneLioBaseActivity) context)
                    .logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED, new HashMap<>());

            e.printStackTrace();
        }
    }

    /**
     * Fetches the verified account, stores the full number under mobileNumber, and moves on to
     * profile creation.
     */
    private void fetchAccountKitAccount() {
        ((ValneLioBaseActivity) context).showProgressDialog();
        com.facebook.accountkit.AccountKit
                .getCurrentAccount(new com.facebook.accountkit.AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        ((ValneLioBaseActivity) context).dismissProgressDialog();
                        PhoneNumber phoneNumber = account.getPhoneNumber();
                        String phoneNumberString = phoneNumber.getPhoneNumber();
                        // Default prefix used when the account has no country code. Otherwise "+"
                        // and the code are prepended: code "33" and number "612345678" give
                        // "+33612345678".
                        String countryPrefix = "+91";
                        if (phoneNumber.getCountryCode() != null && !phoneNumber.getCountryCode()
                                .equals("")) {
                            countryPrefix = "+" + phoneNumber.getCountryCode();
                        }

                        AppUtils.putPreference(context, "mobileNumber",
                                (countryPrefix + phoneNumberString));
                        // With a listener, CreateProfileActivity is started for result with inApp
                        // set, and its return under 8346 in onActivityResult calls
                        // listener.onSuccess. Without one, ActivityNavigator opens profile
                        // creation instead.
                        if (listener != null) {
                            Intent i = new Intent(getContext(), CreateProfileActivity.class);
                            i.putExtra("inApp", true);
                            startActivityForResult(i, 8346);
                        } else {
                            ActivityNavigator.openCreateProfile(context);
                        }
                        AppUtils.putPreference(context, "show_user_registered_popup", Boolean.TRUE);

                        ((ValneLioBaseActivity) context)
                                .logEvent(AnalyticsEvents.MOBILENO_OTP_SUCCESSFUL,
                                        new HashMap<>());
                    }

                    @Override
                    public void onError(AccountKitError error) {
                        ((ValneLioBaseActivity) context).dismissProgressDialog();
                        ((ValneLioBaseActivity) context)
                                .logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED, new HashMap<>());
                        // Failure goes to the listener, and the error type's message is shown as a
                        // toast.
                        if (listener != null) {
                            listener.onFailure();
                        }
                        Toast.makeText(context, error.getErrorType().getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the Google account's display name, email, photo URL and ID token to the server,
     * together with the same app and device fields as the Facebook login. A null or failed result
     * only logs GOOGLE_LOGIN_FAILED; exceptions are printed and swallowed.
     */
    private void handleGoogleSignInResult(final com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        try {
            // The result can arrive after the fragment is detached; context and getString are
            // needed below.
            if (getActivity() == null || !isAdded() || isDetached()) {
                return;
            }
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                UserApi userApi = ValneLioApplication.getRetrofit()
                        .create(UserApi.class);
                String language = AppUtils.getStringPref(context, "language");
                // An account with no photo sends an empty string rather than null.
                String photoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                String fingerPrintId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                userApi.googleLogin(acct.getDisplayName(), acct.getEmail(),
                        photoUrl,
                        acct.getIdToken(),
                        "com.valnelio",
                        language,
                        AppUtils.getUserId(context),
                        AppUtils.getAppVersionName(context),
                        fingerPrintId,
                        AppUtils.getStringPref(context, "referrerId"))
                        .enqueue(AppUtils
                                .createSignupCallback(context, "google", new FilterListener() {
                                    @Override
                                    public void onFiltersChanged(HashMap<String, String> filterMap) {
                                        // A reply after detach does nothing, not even dismissal,
                                        // unlike the Facebook path.
                                        if (context == null || !isAdded()) {
                                            return;
                                        }
                                        ((ValneLioBaseActivity) context)
                                                .logEvent("fb_mobile_complete_registration",
                                                        filterMap);
                                        if (listener != null) {
                                            listener.onSuccess();
                                        } else {
                                            ActivityNavigator.openShantiAndFinish(context);
                                        }
                                        Toast.makeText(context, getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show();
                                        AppUtils.putPreference(context, "show_user_registered_popup", Boolean.TRUE);
                                        // dismiss can throw IllegalStateException once the host
                                        // has saved its state; by then the listener, toast and
                                        // preference have already run.
                                        try {
                                            SignupFragment.this.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onReset() {
                                        // Records the failed Google login in Crashlytics Answers
                                        // before telling the listener.
                                        com.crashlytics.android.answers.Answers.getInstance().logLogin(new LoginEvent().putMethod("google")
                                                .putSuccess(false));
                                        if (listener != null) {
                                            listener.onFailure();
                                        }
                                    }
                                }));
            } else {
                ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.GOOGLE_LOGIN_FAILED, new HashMap<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on request code: 10619 for Google sign-in (set in googleSignInButton), 1302 for
     * Account Kit and 8346 for the profile screen; any other code goes to the Facebook callback
     * manager. The host's progress dialog is closed first on every result. Exceptions go to
     * Crashlytics, with a phone-login failure event added when the code was 1302.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((ValneLioBaseActivity) context).dismissProgressDialog();

        try {
            // Google sign-in result
            if (requestCode == 10619) {
                com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi
                        .getSignInResultFromIntent(data);
                // handleGoogleSignInResult checks success again; from here only its server-call
                // path runs.
                if (result.isSuccess()) {
                    // Signed in successfully, show authenticated UI.
                    handleGoogleSignInResult(result);
                } else {
                    //Handling failure showing statusCode for failure
                    int statusCode = result.getStatus().getStatusCode();
                    // Each status code gets its own analytics event; any code other than the two
                    // listed is logged as failed for another reason.
                    switch (statusCode) {
                        // sign-in cancelled
                        case 12501:
                            ((ValneLioBaseActivity) context)
                                    .logEvent(AnalyticsEvents.GOOGLE_LOGIN_CANCELLED,
                                            new HashMap<>());
                            break;
                        // sign-in failed
                        case 12500:
                            ((ValneLioBaseActivity) context)
                                    .logEvent(AnalyticsEvents.GOOGLE_LOGIN_FAILED,
                                            new HashMap<>());
                            break;
                        default:
                            ((ValneLioBaseActivity) context)
                                    .logEvent(
                                            AnalyticsEvents.GOOGLE_LOGIN_FAILED_FOR_OTHER_REASON,
                                            new HashMap<>());
                            break;
                    }
                }
                // Returns before super.onActivityResult, so the Google branch never reaches it;
                // the other branches do.
                return;
            } else if (requestCode == 1302) {
                // Account Kit phone verification result
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK is parsed; a cancel just logs, and any other result code does
                    // nothing.
                    handleAccountKitResult(data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.MOBILENO_LOGIN_CANCELLED, new HashMap<>());
                }
            } else if (requestCode == 8346) {
                // Returned from CreateProfileActivity
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // Every other request code, including the one the Facebook LoginButton uses, goes
                // to callbackManager, which fires the callback registered in onCreateDialog.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            if (requestCode == 1302) {
                ((ValneLioBaseActivity) context)
                        .logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED, new HashMap<>());
            }
            com.crashlytics.android.Crashlytics.logException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks connectivity first. A stored mobileNumber of "0" is treated as no number yet. Inside
     * SignUpActivity, dismiss() is called rather than starting a second SignUpActivity.
     */
    @OnClick
    public void phoneLoginClicked(View view) {
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.MOBILENO_LOGIN_BUTTON_CLICKED, new HashMap<>());
        if (isNetworkAvailable()) {
            if (AppUtils.getStringPref(context, "mobileNumber").equals("0")) {
                if (getActivity() instanceof SignUpActivity) {
                    dismiss();
                } else {
                    startActivity(new Intent(context, SignUpActivity.class));
                }
            } else {
                startActivity(new Intent(context, SignUpActivity.class));
            }
            // The popup flag is set whenever the network is available, before any login has
            // finished.
            AppUtils.putPreference(context, "show_user_registered_popup", Boolean.TRUE);
        } else {
            ((ValneLioBaseActivity) context)
                    .logEvent(AnalyticsEvents.MOBILENO_LOGIN_NO_INTERNET, new HashMap<>());
            Toast.makeText(context, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts Google sign-in for result under 10619, which onActivityResult matches. Any exception
     * is printed, reported to Crashlytics and shown as a retry toast.
     */
    @OnClick
    public void googleSignInButton() {
        try {
            ((ValneLioBaseActivity) context)
                    .logEvent(AnalyticsEvents.GOOGLE_LOGIN_BUTTON_CLICKED, new HashMap<>());
            loginInProgress = false;
            Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi
                    .getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 10619);
        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, getString(R.string.retryText), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * enableAutoManage allows only one managed client per id on an activity, so the registration
     * is removed here, letting a later dialog on the same host register its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }

    /**
     * Become-a-member: reveals the login buttons with whatever title and button visibility are
     * already set.
     */
    @OnClick
    public void loginFirstSignUpButtonClickHandler() {
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.BECOME_A_MEMBER_BUTTON_CLICKED, new HashMap<>());
        blockingSignupScreen.setVisibility(View.GONE);
        loginButtonsContainer.setVisibility(View.VISIBLE);
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.LOGIN_SCREEN_SHOWN, new HashMap<>());
    }

    /**
     * Already-a-member: the same reveal, but with the login title.
     */
    @OnClick
    public void loginFirstSignInButtonClickHandler() {
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.ALREADY_A_MEMBER_BUTTON_CLICKED, new HashMap<>());
        blockingSignupScreen.setVisibility(View.GONE);
        loginButtonsContainer.setVisibility(View.VISIBLE);
        askToSignUpTitleTextView.setText(getString(R.string.loginScreenTitle));
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.LOGIN_SCREEN_SHOWN, new HashMap<>());
    }

    /**
     * Only logs the click; the Facebook flow is run by the LoginButton, and its result arrives
     * through the callback registered in onCreateDialog.
     */
    @OnClick
    public void facebookButtonClickHandler() {
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.FACEBOOK_LOGIN_BUTTON_CLICKED, new HashMap<>());
    }

    /**
     * Leaves single-option mode: all three buttons, a bold black title and no welcome-back text.
     * The clicked view is hidden last.
     */
    @OnClick
    public void createNewAccountButtonClickHandler(View view) {
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.CREATE_A_NEW_ACCOUNT_CLICKED, new HashMap<>());
        blockingSignupScreen.setVisibility(View.GONE);
        loginButtonsContainer.setVisibility(View.VISIBLE);
        facebookLoginButton.setVisibility(View.VISIBLE);
        google_sign_in_button.setVisibility(View.VISIBLE);
        phoneNumberButton.setVisibility(View.VISIBLE);
        askToSignUpTitleTextView.setTypeface(null, Typeface.BOLD);
        askToSignUpTitleTextView.setTextColor(getResources().getColor(R.color.black));
        welcomeBackText.setVisibility(View.GONE);
        askToSignUpTitleTextView
                .setText(getString(R.string.askToSignUpSourceText));
        ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.LOGIN_SCREEN_SHOWN, new HashMap<>());
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the casts to ValneLioBaseActivity and the preference calls, which run from
        // callbacks after this point.
        this.context = context;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Empty; a failed Google client connection produces no message or event here.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Reports the outcome to a caller that set a listener. onSuccess follows a completed server
     * login or the return from profile creation. onFailure follows a failed server login or a
     * failed Account Kit account fetch.
     */
    public interface SignupResultListener {

        void onSuccess();

        void onFailure();
    }
}
