/*
 * Shared base for the app's activities. On creation it builds the two progress dialogs, applies
 * the stored language and logs analytics when opened from a notification. On resume it opens the
 * update screen once a launch call has flagged an update, and it logs an app-launch event when the
 * app comes to the foreground. logEvent adds user properties to each event on a low-priority pool
 * thread and sends it to Facebook, Firebase and Crashlytics Answers. launchApiIfDue gates
 * callAppLaunchApi, whose results are kept in the static flags appLaunched and updateNotRequired
 * that every activity reads, while the deep-link helpers fetch a post or user by code and open it.
 */
package com.valnelio.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valnelio.Api.ConfigApi;
import com.valnelio.Api.PostsApi;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.MembershipPlan;
import com.valnelio.Models.Post;
import com.valnelio.Models.RemoteConfig;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Signup.SignupFragment;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.PhoneVerifier;
import com.valnelio.v2.Temples.CheckinFlag;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base activity with shared analytics, progress dialogs and deep-link helpers.
 */
public class ValneLioBaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and recreated by showProgressDialog if null; the deep-link helpers show
     * it before their request and dismiss it in both callbacks.
     */
    public ProgressDialog progressDialog;
    /**
     * Driven only through the sharing helpers below; showSharingDialog recreates it if it is null.
     */
    public ProgressDialog sharingDialog;

    /**
     * Static, so one value is shared by every activity; the launch call sets it to false when the
     * server reports updateRequired, and from then on every onResume opens the update screen.
     */
    public static boolean updateNotRequired = true;

    /**
     * A null message returns without a toast, so callers can pass a possibly missing string
     * unchecked.
     */
    public static void showToast(Context mContext, String msg) {
        if (msg == null) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static; set true once the launch request is queued and again after a response with no update
     * needed, and set false by onFailure; launchApiIfDue reads it.
     */
    public static boolean appLaunched;
    /**
     * When set, it receives the login results in onActivityResult in place of a new PhoneVerifier.
     */
    public SignupFragment signupFragment;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.isOnline(this);
        progressDialog = new ProgressDialog(this);
        sharingDialog = new ProgressDialog(this);

        // The saved language is applied only when the preference exists; attachBaseContext also
        // wraps the base context through LocaleHelper.
        if (AppUtils.getStringPref(this, "language") != null) {
            LocaleHelper.updateLocale(this, AppUtils.getStringPref(this, "language"));
        }

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The "PN" extra marks a notification open; the event records type, time and user,
            // then url if present or else POST_ID, so url wins when both exist, plus wzrk_id as
            // campaignId.
            if (b.getBoolean("PN")) {
                HashMap<String, String> eventAttrs = new HashMap<>();
                String notificationType = b.getString("PNType");
                eventAttrs.put("NotificationType", b.getString("PNType"));
                eventAttrs.put("shownAt", System.currentTimeMillis() + "");
                eventAttrs.put("userId", AppUtils.getUserId(this) + "");
                if (b.containsKey("url")) {
                    eventAttrs.put("url", b.getString("url"));
                } else if (b.containsKey("POST_ID")) {
                    eventAttrs.put("postId", String.valueOf(b.getLong("POST_ID")));
                }
                if(b.containsKey("wzrk_id")){
                    eventAttrs.put("campaignId", b.getString("wzrk_id"));
                }
                // Only the exact type "Pull" counts as a pull notification; any other type is
                // logged as a push click.
                if (notificationType.equals("Pull")) {
                    logEvent(AnalyticsEvents.PULL_NOTIFICATION_CLICKED, eventAttrs);
                } else {
                    logEvent(AnalyticsEvents.PUSH_NOTIFICATION_CLICKED, eventAttrs);
                }
                b.getBoolean("PNFromCT", false);
            }
        }

        // Sets up the user profile once, guarded by a preference, and only when a current user is
        // loaded.
        if (!AppUtils.getBooleanPref(this, "cleverTapProfileSetup") && ValneLioApplication.getCurrentUser() != null) {
            ValneLioApplication.setupCleverTapProfile(ValneLioApplication.getCurrentUser());
        }
        // The crash-relaunch event is sent with an empty map; logEvent still fills in the user
        // properties.
        if(getIntent().getBooleanExtra("launchingAfterCrash", false)){
            Toast.makeText(this, getString(R.string.appCrashedMessaging), Toast.LENGTH_LONG).show();
            HashMap<String, String> attrs = new HashMap<>();
            logEvent(AnalyticsEvents.LAUNCHING_AFTER_CRASH, attrs);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers a reused activity receiving a new intent; unlike onCreate it records only the
        // notification type, with no time, url, post or campaign field.
        Bundle b = intent.getExtras();
        if (b != null) {
            if (b.getBoolean("PN")) {
                HashMap<String, String> eventAttrs = new HashMap<>();
                eventAttrs.put("NotificationType", b.getString("PNType"));
                String notificationType = b.getString("PNType");
                if (notificationType.equals("Pull")) {
                    logEvent(AnalyticsEvents.PULL_NOTIFICATION_CLICKED, eventAttrs);
                } else {
                    logEvent(AnalyticsEvents.PUSH_NOTIFICATION_CLICKED, eventAttrs);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so after one required update is seen every activity redirects on
        // each resume.
        if(!updateNotRequired){
            ActivityNavigator.openUpdateApp(this);
        }
        // Logs the launch only while the application flag is false, then sets it, so later resumes
        // skip the event.
        if (!ValneLioApplication.isInForeground) {
            logEvent(AnalyticsEvents.MY_MANDIR_APP_LAUNCH, new HashMap<>());
            ValneLioApplication.isInForeground = true;
        }
    }


    //Analytics
    public final void trackTypeEvent(final String type) {
        // Wraps the given type as the single attribute of a POST_INTERACTION event.
        HashMap<String, String> eventAttrs = new HashMap<>();
        eventAttrs.put("type", type);
        logEvent(AnalyticsEvents.POST_INTERACTION, eventAttrs);
    }

    /**
     * Runs on a low-priority pool thread and returns at once; the caller's map is filled with user
     * properties on that thread, so it must not be touched after the call, and any exception drops
     * the event after a stack trace.
     */
    public void logEvent(final String eventName, final HashMap<String, String> eventAttrs) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                try {
                    long userId = AppUtils.getUserId(ValneLioBaseActivity.this);
                    String userStatus;
                    try {
                        // An exception from the verification check falls back to "limbo", the same
                        // as an unverified user.
                        if (AppUtils.isVerifiedUser()) {
                            userStatus = "active";
                        } else {
                            userStatus = "limbo";
                        }
                    } catch (Exception e) {
                        userStatus = "limbo";
                    }
                    // Identifies the user with analytics only when logged in, not yet done by
                    // preference, and a current user exists.
                    if (AppUtils.isLoggedIn(ValneLioBaseActivity.this)) {
                        if (!AppUtils.getBooleanPref(ValneLioBaseActivity.this, "userIdentitySetupDone") && ValneLioApplication.getCurrentUser() != null) {
                            ValneLioApplication.identifyUser(ValneLioApplication.getCurrentUser());
                        }
                    }

                    // The Answers event carries userId and userStatus first, then each attribute
                    // cut to 100 characters in the loop below.
                    CustomEvent analyticsEvent = new CustomEvent(eventName);
                    Bundle bundle = new Bundle();

                    //Structured Analytics Event that includes important user properties as well
                    final JSONObject jsonAttrs = new JSONObject();
                    // jsonAttrs holds the shared user properties; the loop later nests only the
                    // event's own keys under eventAttributes.
                    jsonAttrs.put("eventName", eventName);
                    jsonAttrs.put("userId", userId);
                    // Each property also goes into eventAttrs, so the Facebook and Firebase
                    // bundles and the Answers event carry it too.
                    eventAttrs.put("userId", String.valueOf(userId));
                    jsonAttrs.put("userStatus", userStatus);
                    eventAttrs.put("userStatus", userStatus);
                    jsonAttrs.put("firebaseInstanceId", AppUtils.getStringPref(ValneLioBaseActivity.this, "firebaseInstanceId"));
                    eventAttrs.put("firebaseInstanceId", AppUtils.getStringPref(ValneLioBaseActivity.this, "firebaseInstanceId"));
                    jsonAttrs.put("userGender", AppUtils.getStringPref(ValneLioBaseActivity.this, "userGender"));
                    eventAttrs.put("userGender", AppUtils.getStringPref(ValneLioBaseActivity.this, "userGender"));
                    jsonAttrs.put("appVersion", AppUtils.getAppVersionName(ValneLioBaseActivity.this));
                    eventAttrs.put("appVersion", AppUtils.getAppVersionName(ValneLioBaseActivity.this));
                    String userLanguage = AppUtils.getStringPref(ValneLioBaseActivity.this, "language");
                    jsonAttrs.put("userLanguage", userLanguage);
                    eventAttrs.put("userLanguage", userLanguage);
                    analyticsEvent.putCustomAttribute("userId", String.valueOf(userId));
                    analyticsEvent.putCustomAttribute("userStatus", userStatus);
                    Log.d("AnalyticsEventName", eventName);
                    Log.d("AnalyticsEventAttr", eventAttrs.toString());
                    // Keeps the last event name as a Crashlytics key and logs name and attributes
                    // as breadcrumbs for crash reports.
                    com.crashlytics.android.Crashlytics.setString("lastEventFired", eventName);
                    com.crashlytics.android.Crashlytics.log(eventName);
                    com.crashlytics.android.Crashlytics.log(eventAttrs.toString());
                    //add event attributes to event
                    final JSONObject eventAttributes = new JSONObject();
                    // Each entry has its own try, so one failing entry does not stop the rest; a
                    // 150-character value reaches the bundle whole but Answers gets its first 100,
                    // and a null value becomes "" for Answers only.
                    for (Map.Entry<String, String> entry : eventAttrs.entrySet()) {
                        try {
                            bundle.putString(entry.getKey(), entry.getValue());
                            // attribute values are cut to 100 characters
                            analyticsEvent.putCustomAttribute(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().length() > 100 ? entry.getValue().substring(0, 100) : entry.getValue());
                            // Keys already in jsonAttrs are skipped, so attributes
                            // {NotificationType, userId} leave only NotificationType in
                            // eventAttributes.
                            if (!jsonAttrs.has(entry.getKey()))
                                eventAttributes.put(entry.getKey(), entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("Analytics Error", e.getLocalizedMessage());
                        }
                    }
                    jsonAttrs.put("eventAttributes", eventAttributes);
                    // Local time with a numeric zone offset; Locale.UK keeps the digits and format
                    // fixed whatever the device language is.
                    jsonAttrs.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(new Date()));

                    // Facebook events
                    ValneLioApplication.getAppEventsLogger().logEvent(eventName, bundle);

                    // Firebase Events
                    ValneLioApplication.getFirebaseAnalytics().logEvent(eventName, bundle);

                    com.crashlytics.android.answers.Answers.getInstance().logCustom(analyticsEvent);

                    final HashMap<String, String> eventAttrsBackend = new HashMap<>();
                    eventAttrsBackend.putAll(eventAttrs);

                    // Report the first follow once as an achievement event
                    if (eventName.equals(AnalyticsEvents.FOLLOW_CLICKED) && !AppUtils.getBooleanPref(ValneLioBaseActivity.this, "firstFollowDone")) {
                        Bundle b = new Bundle();
                        b.putString("fb_description", "firstFollowClicked");
                        ValneLioApplication.appEventsLogger.logEvent("fb_mobile_achievement_unlocked", b);

                        // Written after the achievement is logged, so a later FOLLOW_CLICKED finds
                        // the flag and does not log it again.
                        AppUtils.putPreference(ValneLioBaseActivity.this, "firstFollowDone", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every request in this class is built from the application's shared Retrofit instance.
     */
    public static Retrofit getRetrofit() {
        return ValneLioApplication.getRetrofit();
    }


    /**
     * Dismisses only when the dialog exists and is showing, so calling it twice is harmless.
     */
    public final void dismissSharingDialog() {
        if (sharingDialog != null && sharingDialog.isShowing()) {
            sharingDialog.dismiss();
        }
    }

    /**
     * Resets the message on each show, so text set earlier through setSharingMessage is replaced.
     */
    public final void showSharingDialog() {
        if (sharingDialog == null) {
            sharingDialog = new ProgressDialog(this);
        }
        sharingDialog.setMessage(getString(R.string.sharing_post));
        sharingDialog.show();
    }

    /**
     * On API 17 and up it returns early once the activity is destroyed; on lower levels the method
     * does nothing.
     */
    public final void dismissProgressDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the application's debug-build flag.
     */
    public static boolean isApplicationReady() {
        return ValneLioApplication.isDebugBuild();
    }

    /**
     * Not cancelable, so the back key cannot close it; show() can throw when the activity window
     * is no longer valid, and then the error is only printed.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.progress_message_loading));
        progressDialog.setCancelable(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the text of an existing dialog and does nothing when none exists.
     */
    public final void setSharingMessage(String message) {
        if (sharingDialog != null) {
            sharingDialog.setMessage(message);
        }
    }

    /**
     * hide() keeps the dialog attached and reusable, unlike dismissSharingDialog.
     */
    public final void hideSharingDialog() {
        if (sharingDialog != null) {
            sharingDialog.hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Gets the Firebase instance token, calls the launch endpoint, then saves plan, remote config
     * and timestamp; the listener is bound to this activity, so it is dropped if the activity
     * stops before the token arrives.
     */
    private void callAppLaunchApi() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(ValneLioBaseActivity.this, new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                com.google.firebase.iid.InstanceIdResult instanceIdResult = (com.google.firebase.iid.InstanceIdResult) result;
                String refreshedToken = instanceIdResult.getToken();
                // Registers the push token with Facebook app events before the launch call.
                AppEventsLogger.setPushNotificationsRegistrationId(refreshedToken);

                try {
                    // call appLaunch api
                    String appVersionName = null;
                    // If the package lookup fails the version name stays null and the request is
                    // still sent.
                    try {
                        appVersionName = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Sends device model, "android", SDK level, push token, user id, version name,
                    // manufacturer and the saved language.
                    getRetrofit().create(ConfigApi.class)
                            .appLaunchedApi(Build.MODEL, "android", Build.VERSION.SDK_INT, refreshedToken, AppUtils.getUserId(ValneLioBaseActivity.this), appVersionName,
                                    Build.MANUFACTURER, AppUtils.getStringPref(ValneLioBaseActivity.this, "language")).enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, final Response<com.google.gson.JsonObject> response) {
                            if(response.isSuccessful()) {
                                // An awards object in the body shows the earned overlay, so text
                                // "X" with coins 10 shows X and 10 coins; this runs before the
                                // pool work below.
                                if (response.body() != null && response.body().get("awards") != null) {
                                    String text = response.body().get("awards").getAsJsonObject().get("text").getAsString();
                                    int coins = response.body().get("awards").getAsJsonObject().get("coins").getAsInt();
                                    AppUtils.showEarnedOverlay(ValneLioBaseActivity.this, text, coins);
                                }
                                // The rest of the parsing runs on a high-priority pool thread and
                                // reads the "results" object of the body.
                                AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.HIGH) {
                                    @Override
                                    public void run() {
                                        com.google.gson.Gson gson = new com.google.gson.Gson();
                                        com.google.gson.JsonObject jsonObject = response.body().getAsJsonObject("results");
                                        // Saves the plan from subscriptionDetails when present;
                                        // otherwise the plan is reloaded from preferences.
                                        if (jsonObject.get("subscriptionDetails") != null) {
                                            MembershipPlan membershipPlan = gson.fromJson(jsonObject.get("subscriptionDetails"),
                                                    MembershipPlan.class);
                                            ValneLioApplication.storePremiumPlan(ValneLioBaseActivity.this, membershipPlan);
                                        } else {
                                            ValneLioApplication.loadPlanFromPrefs();
                                        }
                                        // An update sets the static flag, opens the update screen
                                        // and finishes; otherwise the remote config is saved and
                                        // the timestamp stored, so the 12-hour check counts from
                                        // the last launch with no update needed.
                                        if (jsonObject.get("updateRequired").getAsBoolean()) {
                                            ValneLioBaseActivity.updateNotRequired = false;
                                            ActivityNavigator.openUpdateApp(ValneLioBaseActivity.this);
                                            ValneLioBaseActivity.this.finish();
                                        } else {
                                            gson.fromJson(jsonObject.getAsJsonObject("appConfig"), RemoteConfig.class).saveToPreferences(ValneLioBaseActivity.this);
                                            ValneLioBaseActivity.appLaunched = true;
                                            ValneLioBaseActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppUtils.putPreference(ValneLioBaseActivity.this, "lastAppLaunchedApiCallTs", System.currentTimeMillis());
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
                            // Clears the flag, so the next launchApiIfDue retries however recent
                            // the stored timestamp is.
                            ValneLioBaseActivity.appLaunched = false;
                        }
                    });
                    // Set as soon as the request is queued, before any response; launchApiIfDue
                    // still calls again when the stored timestamp is over 12 hours old.
                    ValneLioBaseActivity.appLaunched = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the user to the signup screen.
     */
    public final void openStartScreen() {
        ActivityNavigator.openSignUp(this);
    }

    public final void navigateToHome() {
        // The loggedIn preference decides: home opens with CLEAR_TOP and NEW_TASK so activities
        // above it are cleared, otherwise a toast shows and language selection opens.
        if (AppUtils.getBooleanPref(this, "loggedIn")) {
            Intent intent = new Intent(this, ShantiActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_complete_the_registration_process), Toast.LENGTH_LONG).show();
            ActivityNavigator.openLanguageSelection(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for these three request codes are forwarded, to the attached
        // signup fragment first and otherwise to a new PhoneVerifier.
        if (resultCode == RESULT_OK && (requestCode == 1302 || requestCode == 10619 || requestCode == 64206)) {
            if (signupFragment != null) {
                signupFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                PhoneVerifier phoneVerifier = new PhoneVerifier(this);
                phoneVerifier.handleLoginResult(data);
            }
        }
        // Request 1233 posts CheckinFlag(true) on EventBus for RESULT_OK and CheckinFlag(false)
        // for any other result, cancel included.
        if(requestCode == 1233) {
            if(resultCode == RESULT_OK) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new CheckinFlag(true));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new CheckinFlag(false));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores when this activity last stopped, as epoch milliseconds.
        AppUtils.putPreference(this, "lastActivityStoppedTS", System.currentTimeMillis());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale before the activity loads any resources.
        super.attachBaseContext(LocaleHelper.setLocale(base));
    }

    // Re-run the app-launch call if it has not run yet or the last run is over 12 hours old
    public final void launchApiIfDue(){
        // The limit is 5*60*1000 = 300,000 ms (5 minutes) times 12 = one hour, times 12 =
        // 43,200,000 ms, which is 12 hours.
        if (!appLaunched || (System.currentTimeMillis() - AppUtils.getLongPref(this,
                "lastAppLaunchedApiCallTs")) > 5 * 60 * 1000 * 12 * 12) {
            // A user id of 0 skips the call altogether.
            if(AppUtils.getUserId(this)!=0) {
                callAppLaunchApi();
            }
        }
    }

    /**
     * Precondition: context must be a ValneLioBaseActivity, because the callbacks cast it. This
     * activity finishes after any response, whether or not a post was found.
     */
    public final void openPostByCode(Context context, String postCode) {
        // Shows the existing dialog only if it is not showing; unlike showProgressDialog it
        // creates none when null.
        if(progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Navigation and the toasts take their Context from this weak reference.
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);
        getRetrofit().create(PostsApi.class).getPostDetailsByCode(postCode).enqueue(new retrofit2.Callback<Post>() {

            @Override
            public void onResponse(retrofit2.Call<Post> call, Response<Post> response) {
                // Dismisses only while the passed activity is not finishing.
                if (!((ValneLioBaseActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                Post post1;

                post1 = response.body();

                // A null body, as from an error response, opens nothing, but this activity still
                // finishes.
                if(post1 != null) {
                    ActivityNavigator.openPostDetail(contextRef.get(), post1);
                }
                ValneLioBaseActivity.this.finish();
            }

            @Override
            public void onFailure(retrofit2.Call<Post> call, Throwable t) {

                if (!((ValneLioBaseActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                // ValneLioIOException selects the no-network message; every other Throwable gets
                // the generic failure text.
                if (t instanceof ValneLioIOException) {
                    Toast.makeText(contextRef.get(), context.getResources().getString(R.string.no_network_string), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contextRef.get(), context.getResources().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }

                ValneLioBaseActivity.this.finish();
            }
        });
    }

    /**
     * Same flow as openPostByCode, but a missing body throws inside the try, is sent to
     * Crashlytics and falls back to navigateToHome without finishing.
     */
    public final void openUserByFriendlyId(Context context, String userCode) {
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);
        if(progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        getRetrofit().create(UserApi.class).getUserByFriendlyId(userCode).enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(retrofit2.Call<User> call, Response<User> response) {

                if (!((ValneLioBaseActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                try {
                    // A null body throws here and is handled by the catch below.
                    ActivityNavigator.openUserProfile(contextRef.get(), response.body().getId(), response.body().getName());
                    ValneLioBaseActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    com.crashlytics.android.Crashlytics.logException(e);
                    ValneLioBaseActivity.this.navigateToHome();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable t) {

                if (!((ValneLioBaseActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                // ValneLioIOException picks the no-network text; any other failure shows the
                // generic message.
                if (t instanceof ValneLioIOException) {
                    Toast.makeText(contextRef.get(), context.getResources().getString(R.string.no_network_string), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contextRef.get(), context.getResources().getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }

                ValneLioBaseActivity.this.finish();
            }
        });

    }

    /**
     * Premium users never see the banner; otherwise it needs the preference true and the device
     * online, so a non-premium user with the preference on but offline gets false.
     */
    public final boolean shouldShowBottomBannerAd(){
        boolean showBottomBanner = AppUtils.getBooleanPref(this, "showBottomBannerAd");
        if(ValneLioApplication.isPremium())
            return false;
        if(showBottomBanner){
            if(NetworkUtils.isOnline(ValneLioBaseActivity.this)) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

}
