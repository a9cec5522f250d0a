/*
 * Android application class that sets up process-wide services and keeps them in static fields for
 * other code to reach. onCreate stores the application context first. It then hands slow setup
 * (crash reporting, audio time report, AWS credentials, directories, token refresh, database) to a
 * background pool, while the image pipeline and ad SDKs start on the main thread. Networking is
 * built lazily through getRetrofit, which shares a static OkHttp builder with the image pipeline.
 * Analytics go through trackEvent, which adds user and app fields to the caller's map and fans it
 * out to several loggers on a low-priority thread. Membership data is cached in memory and
 * mirrored in preferences.
 */
package com.valnelio.Application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.evernote.android.job.JobManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.GsonBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnelio.Api.UserApi;
import com.valnelio.Models.AuthToken;
import com.valnelio.Models.MembershipPlan;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Sqlite.DaoMaster;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.Sqlite.PostIdVideoUrlMapperDao;
import com.valnelio.Stickers.fetch.StickerRepository;
import com.valnelio.Utilities.RequestLoggingInterceptor;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.jobs.AppJobCreator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DatabaseUpgradeHelper;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.ReactionsRepository;
import com.valnelio.util.SessionClock;
import com.valnelio.util.StorageDirs;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class ValneLioApplication extends androidx.multidex.MultiDexApplication {

    /**
     * Set at the start of onCreate; every static helper here reads it, so calling them before
     * onCreate runs finds null.
     */
    private static Context appContext;
    /**
     * Shared by getRetrofit and initImagePipeline; both touch it only while holding the class
     * lock.
     */
    private static OkHttpClient.Builder okHttpClientBuilder;
    public static CognitoCachingCredentialsProvider cognitoProvider;
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;
    /**
     * Set to true only by the launch check in onCreate's background task.
     */
    public static boolean isInForeground;

    public static AppEventsLogger appEventsLogger;
    public static FirebaseAnalytics firebaseAnalytics;
    private static ReactionsRepository localStore;
    public static User user;
    private static MembershipPlan subscriptionPlan;
    public static HashMap cachedParams = new HashMap<>();
    /**
     * Mirrors subscriptionPlan.isPremium(); storePremiumPlan and loadPlanFromPrefs always set both
     * together.
     */
    private static boolean premiumFlag = false;
    /**
     * Created lazily by initServices on the background pool, or by the first getDaoSession call,
     * whichever comes first.
     */
    DaoSession daoSession;
    SQLiteDatabase database;
    DatabaseUpgradeHelper databaseHelper;

    public static User getCurrentUser() {
        try {
            // Parsed once from the stored JSON and cached; later calls return the cached object
            // until setUser replaces it.
            if (user == null) {
                SharedPreferences sharedPref = appContext.getSharedPreferences(
                        appContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                // A missing entry yields "0", which Gson cannot read as a User object; the
                // exception is caught and null is returned.
                String userJSON = sharedPref.getString("userObjectJsonString", "0");
                com.google.gson.Gson gson = new com.google.gson.Gson();
                user = (User) gson.fromJson(userJSON, User.class);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return user;
    }

    public static void setUser(User user) {
        ValneLioApplication.user = user;
    }

    public static void identifyUser(User user) {
        try {

            setupCleverTapProfile(user);
            getFirebaseAnalytics().setUserProperty("userId", String.valueOf(user.getId()));
            getFirebaseAnalytics().setUserId(String.valueOf(user.getId()));
            // The flag is written only after every step above succeeds; if any throws (for example
            // on a null user), trackEvent tries identification again on a later event.
            AppUtils.putPreference(getAppContext(), "userIdentitySetupDone", true);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void setupCleverTapProfile(User user) {
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Name", user.getName());
        profileUpdate.put("Identity", user.getId());
        profileUpdate.put("Photo", user.getImageUrl());
        profileUpdate.put("MSG-push", true);


        // Phone and email, each with its opt-in flag, are added only when present and non-empty;
        // name, identity, photo and push opt-in are set for every user.
        if (user.getPhone() != null && !user.getPhone().isEmpty()) {
            profileUpdate.put("Phone", user.getPhone());
            profileUpdate.put("MSG-sms", true);
        }
        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            profileUpdate.put("Email", user.getEmail());
            profileUpdate.put("MSG-email", true);
        }

        // Records in preferences that this profile step ran.
        AppUtils.putPreference(getAppContext(), "cleverTapProfileSetup", true);


    }

    public static Context getAppContext() {
        return appContext;
    }

    public static CognitoCachingCredentialsProvider getCognitoProvider() {
        return cognitoProvider;
    }

    public static synchronized Retrofit getRetrofit() {

        // With the "useNetworkSingletonObject" preference off, every call builds a fresh client
        // and Retrofit; with it on, they are built once and reused. The method is synchronized on
        // the class, so concurrent callers never build two at once.
        if (retrofit == null || !AppUtils.getBooleanPref(getAppContext(), "useNetworkSingletonObject")) {
            com.google.gson.Gson gson = new GsonBuilder().create();
            okHttpClientBuilder = newOkHttpClientBuilder();
            // In singleton mode the returned builder is the shared one, so this interceptor is
            // added only on the single build; in the other mode each call gets a new builder with
            // just one copy.
            okHttpClientBuilder.addInterceptor(new RequestLoggingInterceptor(getAppContext()));
            okHttpClient = okHttpClientBuilder.build();


            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.getApiBaseUrl())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .callFactory((okhttp3.Call.Factory) okHttpClient)
                    .build();
        }

        return retrofit;
    }

    /**
     * Called by RequestLoggingInterceptor when a request is refused offline: the pooled
     * connections are dropped, so none is reused once the network is back.
     */
    public static void onClientOffline() {
        // The client exists only after getRetrofit has run at least once.
        if (okHttpClient != null) {
            okHttpClient.connectionPool().evictAll();
        }
    }

    public static void prefetchStickers() {
        new StickerRepository(getAppContext()).refreshIfStale();
    }

    private static OkHttpClient.Builder newOkHttpClientBuilder() {

        // Same rule as getRetrofit: the builder is reused in singleton mode and rebuilt otherwise.
        // Callers hold the class lock (getRetrofit is static synchronized, initImagePipeline locks
        // the class), because the builder field is shared.
        if (okHttpClientBuilder == null || !AppUtils.getBooleanPref(getAppContext(), "useNetworkSingletonObject")) {
            okHttpClientBuilder = new OkHttpClient.Builder();

            // Limits the client to HTTP/1.1, so HTTP/2 is never negotiated.
            ArrayList<okhttp3.Protocol> protocols = new ArrayList<>();
            protocols.add(okhttp3.Protocol.HTTP_1_1);
            okHttpClientBuilder.protocols(protocols);


            // Timeouts come from preferences in seconds; zero or a negative value leaves OkHttp's
            // default in place. For example, okHttpReadTimeout set to 30 gives a 30-second read
            // timeout.
            int connectionTimeout = AppUtils.getIntPref(getAppContext(), "okHttpConnectionTimeout");
            if (connectionTimeout > 0)
                okHttpClientBuilder.connectTimeout(connectionTimeout, TimeUnit.SECONDS);

            int readTimeout = AppUtils.getIntPref(getAppContext(), "okHttpReadTimeout");
            if (readTimeout > 0)
                okHttpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);


            int writeTimeout = AppUtils.getIntPref(getAppContext(), "okHttpWriteTimeout");
            if (writeTimeout > 0)
                okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);


        }

        return okHttpClientBuilder;
    }


    public static AppEventsLogger getAppEventsLogger() {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(getAppContext());
        }

        return appEventsLogger;
    }




    public static FirebaseAnalytics getFirebaseAnalytics() {
        // Only on first creation, a listener stores the app instance id under
        // "firebaseInstanceId", where trackEvent reads it; events logged before that result
        // arrives carry whatever the preference held before.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());

            try {
                firebaseAnalytics.getAppInstanceId().addOnSuccessListener((OnSuccessListener<String>) instanceIdResult -> ValneLioApplication.saveFirebaseInstanceId(instanceIdResult));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firebaseAnalytics;
    }

    private static void saveFirebaseInstanceId(String instanceIdResult) {
        try {
            AppUtils.putPreference(getAppContext(), "firebaseInstanceId", instanceIdResult);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public static ReactionsRepository getLocalStore() {
        if (localStore == null) {
            localStore = new ReactionsRepository(getAppContext());
        }

        return localStore;
    }

    /**
     * Copies the installed package file to <external media>/ExtractedApk/<app label, spaces
     * removed, lowercased>.apk and shares that copy. For example, the label "My Mandir" gives
     * "valnelio.apk".
     */
    public static void shareApp(Context context) {
        // The cast requires the application object to be this class.
        ValneLioApplication application = (ValneLioApplication) context.getApplicationContext();
        // ParamMap is a mutable map, which trackEvent needs because it adds its own keys to the
        // map it receives.
        application.trackEvent(AnalyticsEvents.KEY_APK_SHARE_CLICKED, new ParamMap());


        ApplicationInfo info = context.getApplicationContext().getApplicationInfo();
        String apkFilePath = info.sourceDir;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");

        File originalApk = new File(apkFilePath);

        try {
            File tempFile = new File(AppUtils.getExternalMediaDir(context) + "/ExtractedApk");

            //If File is not present create directory
            if (!tempFile.isDirectory()) {
                // If the folder can't be created, the method returns without sharing anything.
                if (!tempFile.mkdirs()) {
                    return;
                }

            }

            // An existing copy with the same name is reused; opening the output stream below
            // truncates it, so the copy reflects the installed package.
            File renamedApkFile = new File(tempFile.getPath() + "/" + context.getString(info.labelRes).replace(" ", "").toLowerCase() + ".apk");
            if (!renamedApkFile.exists()) {
                if (!renamedApkFile.createNewFile()) {

                    return;
                }
            }
            try (InputStream in = new FileInputStream(originalApk);
                 OutputStream out = new FileOutputStream(renamedApkFile)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];

                int len;
                // read returns -1 at end of file, which ends the loop; each pass writes only the
                // len bytes actually read, so a short last block isn't padded.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            System.out.println("File copied.");

            // The authority is the package name plus ".provider"; a FileProvider must be declared
            // under that authority, or getUriForFile throws and the catch below only prints it.
            Uri data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", renamedApkFile);

            intent.putExtra(Intent.EXTRA_STREAM, data);
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(Intent.createChooser(intent, "Share app via"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearTempFiles(Context context) {
        try {
            // Stale files are removed from three trees: the "valneLio" folder under external
            // media, then the sent and temp directories; the folders themselves are left in place.
            // An exception stops the remaining trees and is reported to Crashlytics.
            String appToDeletePath = AppUtils.getExternalMediaDir(context).getAbsolutePath() + "/valneLio";


            if (appToDeletePath != null) {
                File fileOrDirectory = new File(appToDeletePath);
                deleteRecursively(fileOrDirectory);

            }

            deleteRecursively(StorageDirs.getSentDirectory());
            deleteRecursively(StorageDirs.getTempDirectory());

        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    private void deleteRecursively(File fileOrDirectory) {
        // Walks directories depth-first and passes each non-directory to deleteIfStale; listFiles
        // returns null on an I/O error, and that folder is skipped. A missing path is not a
        // directory, so it reaches deleteIfStale, whose isFile check ignores it.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        } else {
            deleteIfStale(fileOrDirectory);
        }
    }

    private void deleteIfStale(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isFile()) {
                // Age in milliseconds since the last change; 7,200,000 ms is two hours, so a file
                // touched three hours ago (10,800,000 ms) is deleted and one touched one hour ago
                // is kept.
                long diff = new Date().getTime() - fileOrDirectory.lastModified();
                Log.i("fileName", fileOrDirectory.getAbsolutePath());

                // older than two hours
                if (diff > 7200000L) {
                    // After the file is deleted, the rows whose VideoUrl equals this path are
                    // deleted too. The DAO caches are then cleared, because a bulk delete that
                    // does not detach entities leaves cached copies of those rows behind.
                    fileOrDirectory.delete();

                    //DELETE FILE FROM DATABASE TABLE IF FILE DELETED FROM DIRECTORY
                    getDaoSession().getPostIdVideoUrlMapperDao().queryBuilder()
                            .where(PostIdVideoUrlMapperDao.Properties.VideoUrl.eq(fileOrDirectory.getAbsolutePath()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    daoSession.clearAllCaches();
                }
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);

            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleHelper.setLocale(base, "en") becomes the application's
        // base context, so resources later resolved through it come from that context.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
        // Multidex must be installed during attachBaseContext, before classes from secondary dex
        // files are loaded.
        androidx.multidex.MultiDex.install(this);


    }

    public static boolean isDebugBuild() {
        // Returns false before onCreate has set appContext.
        return appContext != null && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: the background task, getRetrofit and the lazy getters all read
        // appContext.
        appContext = getApplicationContext();


        JobManager.create(this).addJobCreator(new AppJobCreator());
        com.valnelio.MiniAppNative.DailyAlarm.BootUpJobIntentService.enqueueBootUp(this, new android.content.Intent());
        ValneLioApplication app = this;
        //init time consuming task
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
            @Override
            public void run() {

                io.fabric.sdk.android.Fabric.with(app, new com.crashlytics.android.Crashlytics());
                AppEventsLogger.activateApp(app);

                reportAudioPlayTime();

                // Only queues another low-priority task, so the credentials provider can still be
                // null after this call.
                initAwsCredentials();

                StorageDirs.initDirectories();

                refreshAuthToken();
                // Opens the writable database on this pool thread rather than the main thread.
                initServices(); //SHOULD NOT HAPPEN IN UI/ MAIN THREAD

                // The launch event is sent only when the top task belongs to this package, and
                // only then is isInForeground set.
                if (isAppInForeground(getPackageName())) {
                    trackEvent(AnalyticsEvents.KEY_MY_MANDIR_APP_LAUNCH, new HashMap<>());
                    isInForeground = true;

                }
            }
        });


        // Fresco must be initialized before any of its views are inflated, so this runs
        // synchronously in onCreate on the main thread.
        initImagePipeline();


        com.google.android.gms.ads.MobileAds.initialize(appContext, getString(R.string.google_ad_app_id));
        AudienceNetworkAds.initialize(appContext);


        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // The handler is created in onCreate, so it posts to the main thread. The runnable reposts
        // itself with the same 20,000 ms delay, so every 20 seconds it submits a low-priority task
        // that logs one line, for as long as the process lives.
        final Handler handler = new Handler();
        final int delay = 20000; // 1000 milliseconds == 1 second

        handler.postDelayed(new Runnable() {
            public void run() {
                AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                    @Override
                    public void run() {

                        String msg = "flushing events from runnable";
                        Log.i("kinesis", msg);


                    }
                });

                handler.postDelayed(this, delay);
            }
        }, delay);

    }

    public void initServices() {
        // Each getter builds on the one before it: the helper, then a writable database from it,
        // then a DAO session over that database.
        getDatabaseHelper();
        getDatabase();
        getDaoSession();
    }

    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = getDatabaseHelper().getWritableDatabase();
        }
        return database;
    }

    private DatabaseUpgradeHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseUpgradeHelper(this, "valnelio-db");
        }
        return databaseHelper;
    }


    public DaoSession getDaoSession() {
        try {
            if (daoSession == null) {
                // If creating the session throws, the error is printed and null is returned; the
                // next call tries again.
                daoSession = new DaoMaster(getDatabase()).newSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daoSession;
    }


    private void initImagePipeline() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        OkHttpClient.Builder builder;
        // Locks the class as getRetrofit does, since both use the shared builder. Building and
        // then calling newBuilder gives a copy, so the image interceptor below never ends up on
        // the API client. In singleton mode, if getRetrofit already added its logging interceptor
        // to the shared builder, the copy carries it too.
        synchronized (ValneLioApplication.class) {
            builder = newOkHttpClientBuilder().build().newBuilder();
        }

        builder
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // Every image request asks the server for WebP first, with any other type
                        // at lower preference.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Accept", "image/webp,*/*;q=0.8")
                                .build());
                    }
                });


        // The bitmap memory cache limits come from MemoryTrimStrategy, which is given the activity
        // manager.
        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builderFresco =
                com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory.newBuilder(getApplicationContext(), builder.build())
                        .setBitmapMemoryCacheParamsSupplier(new MemoryTrimStrategy(am));


        // Downsampling is enabled only through the "downsampleEnabled" preference.
        if (AppUtils.getBooleanPref(this, "downsampleEnabled")) {
            builderFresco.setDownsampleEnabled(true);
        }

        com.facebook.drawee.backends.pipeline.Fresco.initialize(getApplicationContext(), builderFresco.build());


    }

    private void reportAudioPlayTime() {
        try {
            long count = SessionClock.loadCount(getApplicationContext());
            // The stored count is in milliseconds and is reported in seconds with two decimals;
            // for example, 125430 becomes "125.43". A zero count sends nothing. The session is
            // reset only after the event is queued, so an exception before that keeps the count
            // for the next launch.
            if (count != 0) {
                HashMap eventAttributes = new HashMap<String, String>();
                eventAttributes.put("AudioTotalTimePlayed", String.format("%.02f", count / 1000.0));
                trackEvent(AnalyticsEvents.KEY_AUDIO_STOPPED, eventAttributes);
                SessionClock.resetSession(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshAuthToken() {
        try {
            if (isTokenRefreshNeeded()) {
                // Requests a token using the current user's id and friendly id; a null current
                // user throws here, and that exception is only logged.
                retrofit2.Call<AuthToken> updateTokenCall = getRetrofit().create(UserApi.class).updateToken(getCurrentUser().getId(), getCurrentUser().getFriendlyId());

                updateTokenCall.enqueue(new retrofit2.Callback<AuthToken>() {
                    @Override
                    public void onResponse(retrofit2.Call<AuthToken> call, Response<AuthToken> response) {
                        if (response.isSuccessful()) {
                            Log.i("Token_update", "Auth token updated");
                            // "0" is the stored sentinel for no token; an empty or null token in
                            // the reply keeps it, so isTokenRefreshNeeded stays true and the next
                            // launch tries again.
                            String newToken = "0";
                            if (response.body().getToken() != null && !response.body().getToken().equals("")) {
                                newToken = response.body().getToken(); //Getting auth token
                            }
                            AppUtils.putPreference(getAppContext(), "authToken", newToken);

                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<AuthToken> call, Throwable t) {
                        // Failures are only logged; the preference stays "0", so the next launch
                        // retries.
                        Log.i("Token_update", t.toString());
                    }
                });
            }
        } catch (Exception e) {
            Log.i("EXCEPTION", e.toString());
        }
    }

    private static boolean isTokenRefreshNeeded() {
        // True only for a logged-in user whose stored token is still the "0" sentinel.
        return AppUtils.getBooleanPref(getAppContext(), "loggedIn") && AppUtils.getStringPref(getAppContext(), "authToken").equals("0");
    }

    public void initAwsCredentials() {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                Log.i("Inside", "getAWSCredentials");
                // Built on a low-priority pool thread, so getCognitoProvider returns null until
                // this has run.
                cognitoProvider = new CognitoCachingCredentialsProvider(
                        getApplicationContext(),
                        getResources().getString(R.string.aws_identity_pool_id),
                        Regions.AP_SOUTH_1
                );

            }
        });
    }

    public void trackEvent(final String eventName, final HashMap<String, String> params) {
        // Everything runs on a low-priority pool thread, so the caller returns at once. params is
        // written from that thread (userId, userStatus and others are added), so it must be
        // mutable and should not be reused by the caller. Any exception aborts the remaining steps
        // and is logged.
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                try {
                    long localUserId = AppUtils.getUserId(ValneLioApplication.getAppContext());
                    String userStatus = "limbo";
                    try {
                        // Falls back to "limbo" when the verification check throws.
                        userStatus = AppUtils.isVerifiedUser() ? "active" : "limbo";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Identity setup runs here lazily, for a logged-in user, until identifyUser
                    // has managed to set its flag.
                    if (AppUtils.isLoggedIn(ValneLioApplication.getAppContext()) &&
                            !AppUtils.getBooleanPref(ValneLioApplication.getAppContext(), "userIdentitySetupDone")) {
                        if (ValneLioApplication.getCurrentUser() != null) {
                            identifyUser(ValneLioApplication.getCurrentUser());
                        }
                    }
                    com.crashlytics.android.answers.CustomEvent event = new com.crashlytics.android.answers.CustomEvent(eventName);

                    Bundle bundle = new Bundle();


                    // jsonToStore holds the standard fields at top level; the same fields are
                    // copied into params so every logger receives them.
                    JSONObject jsonToStore = new JSONObject();
                    jsonToStore.put("eventName", eventName);
                    jsonToStore.put("userId", localUserId);
                    params.put("userId", String.valueOf(localUserId));
                    jsonToStore.put("userStatus", userStatus);
                    params.put("userStatus", userStatus);
                    jsonToStore.put("firebaseInstanceId", AppUtils.getStringPref(ValneLioApplication.this, "firebaseInstanceId"));

                    params.put("firebaseInstanceId", AppUtils.getStringPref(ValneLioApplication.this, "firebaseInstanceId"));

                    jsonToStore.put("userGender", AppUtils.getStringPref(ValneLioApplication.this, "userGender"));
                    params.put("userGender", AppUtils.getStringPref(ValneLioApplication.this, "userGender"));

                    jsonToStore.put("appVersion", AppUtils.getAppVersionName(ValneLioApplication.this));
                    params.put("appVersion", AppUtils.getAppVersionName(ValneLioApplication.this));


                    String userLanguage = AppUtils.getStringPref(ValneLioApplication.this, "language");
                    jsonToStore.put("userLanguage", userLanguage);
                    params.put("userLanguage", userLanguage);

                    event.putCustomAttribute("userId", String.valueOf(localUserId));
                    event.putCustomAttribute("userStatus", userStatus);
                    Log.d("AnalyticsEventName", eventName);
                    Log.d("AnalyticsEventAttr", params.toString());

                    com.crashlytics.android.Crashlytics.setString("lastEventFired", eventName);
                    com.crashlytics.android.Crashlytics.log(eventName);
                    com.crashlytics.android.Crashlytics.log(params.toString());

                    JSONObject eventAttributes = new JSONObject();
                    // Each entry goes to the bundle unchanged, and to the Answers custom event
                    // with null turned into "" and longer values cut to 100 characters (a
                    // 150-character value keeps its first 100). Only keys not already top-level in
                    // jsonToStore go to eventAttributes, so the standard fields added above are
                    // not duplicated there.
                    for (Map.Entry<String, String> entry : params.entrySet()) {

                        try {
                            bundle.putString(entry.getKey(), entry.getValue());
                            event.putCustomAttribute(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().length() > 100 ? entry.getValue().substring(0, 100) : entry.getValue());
                            if (!jsonToStore.has(entry.getKey()))
                                eventAttributes.put(entry.getKey(), entry.getValue());
                        } catch (Exception e) {
                            // A failing entry is skipped without stopping the rest.
                            e.printStackTrace();
                        }

                    }
                    jsonToStore.put("eventAttributes", eventAttributes);

                    // A fixed locale keeps the text independent of the device locale; the Z
                    // pattern prints the zone offset without a colon, such as +0530.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
                    String timestamp = df.format(new Date());


                    jsonToStore.put("timestamp", timestamp);

                    // The same bundle goes to Facebook app events and Firebase Analytics.
                    getAppEventsLogger().logEvent(eventName, bundle);

                    getFirebaseAnalytics().logEvent(eventName, bundle);
                    com.crashlytics.android.answers.Answers.getInstance().logCustom(event);

                    new HashMap<>().putAll(params);

                    // Logs the achievement only for the first follow click recorded in
                    // preferences; appEventsLogger is non-null here because getAppEventsLogger ran
                    // just above.
                    if (eventName.equals(AnalyticsEvents.KEY_FOLLOW_CLICKED) && !AppUtils.getBooleanPref(getAppContext(), "firstFollowDone")) {
                        Bundle params = new Bundle();
                        params.putString("fb_description", "firstFollowClicked");
                        appEventsLogger.logEvent("fb_mobile_achievement_unlocked", params);
                        AppUtils.putPreference(getAppContext(), "firstFollowDone", true);

                    }


                } catch (Exception e) {
                    Log.d("AnalyticsEventError", e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        });

    }

    public boolean isAppInForeground(String appName) {
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the top activity of the most recent task; any failure, such as an
            // empty list, yields false.
            List<ActivityManager.RunningTaskInfo> ar = mActivityManager.getRunningTasks(1);
            String runningActivity = ar.get(0).topActivity.getPackageName();
            if (runningActivity.equals(appName))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void storePremiumPlan(Context context, MembershipPlan membershipPlan) {
        // Updates the in-memory plan and flag, then persists the six fields that loadPlanFromPrefs
        // reads back.
        premiumFlag = membershipPlan.isPremium();
        subscriptionPlan = membershipPlan;

        AppUtils.putPreference(context, "isPremium", membershipPlan.isPremium());
        AppUtils.putPreference(context, "subscriptionExpiryTime", membershipPlan.getSubscriptionExpiryTime());
        AppUtils.putPreference(context, "startTime", membershipPlan.getStartTime());
        AppUtils.putPreference(context, "expiryTime", membershipPlan.getExpiryTime());
        AppUtils.putPreference(context, "isOnPaidPlan", membershipPlan.isOnPaidPlan());
        AppUtils.putPreference(context, "planName", membershipPlan.getPlan());


    }

    public static void loadPlanFromPrefs() {
        boolean premium = AppUtils.getBooleanPref(appContext, "isPremium");
        long subscriptionExpiryTime = AppUtils.getLongPref(appContext, "subscriptionExpiryTime");
        long startTime = AppUtils.getLongPref(appContext, "startTime");
        long expiryTime = AppUtils.getLongPref(appContext, "expiryTime");
        boolean onPaidPlan = AppUtils.getBooleanPref(appContext, "isOnPaidPlan");
        String planName = AppUtils.getStringPref(appContext, "planName");

        premiumFlag = premium;
        // The constructor arguments follow the order in which the fields were read above.
        subscriptionPlan = new MembershipPlan(premium, subscriptionExpiryTime, startTime, expiryTime, onPaidPlan, planName);

    }

    public static MembershipPlan getSubscriptionPlan() {
        // Loads lazily on first access, for example after a process restart when only the
        // preferences survive.
        if (subscriptionPlan == null) {
            loadPlanFromPrefs();
        }

        return subscriptionPlan;
    }

    public static boolean isPremium() {
        // Tests subscriptionPlan rather than premiumFlag, since a boolean has no unset state;
        // loading sets both.
        if (subscriptionPlan == null) {
            loadPlanFromPrefs();
        }
        return premiumFlag;
    }

}
