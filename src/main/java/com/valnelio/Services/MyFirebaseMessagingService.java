/*
 * Receives Firebase Cloud Messaging pushes, drops them once today's shown-notification count
 * reaches a throttle limit, and turns each data payload into either a silent telemetry
 * acknowledgement or a system notification. onMessageReceived sets the shared context field,
 * checks the per-day count stored through the application's DAO session, and then sends "silent"
 * messages to handleSilentMessage and every other type to handleDataPayload. handleDataPayload
 * runs on a pooled background thread, picks a target Intent from "notificationType", and passes it
 * to showNotification, either directly or through handlePostNotification. showNotification builds
 * the notification with optional round avatar, big picture and sound, posts it, increments today's
 * count and sends analytics. Token refreshes are saved to preferences and registered with the
 * device API, with a one-off job scheduled as a retry when that call fails.
 */
package com.valnelio.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valnelio.Activities.ExploreTagDetailActivity;
import com.valnelio.Activities.FollowersActivity;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.UserProfileParentActivity;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.BhagavadGita.BhagavadGitaActivity;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.MiniAppNative.ImageMiniApp.ImageMiniAppActivity;
import com.valnelio.MiniAppNative.LiveVideo.LiveFeedActivity;
import com.valnelio.MiniAppNative.MMRadio.MMRadioActivity;
import com.valnelio.MiniAppNative.PrayerWall.PrayerParentActivity;
import com.valnelio.MiniAppNative.breathing.BreathingAppActivity;
import com.valnelio.Models.Post;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.Quiz.QuizActivity;
import com.valnelio.R;
import com.valnelio.Sqlite.DateWisePNCountDbModel;
import com.valnelio.Sqlite.DateWisePNCountDbModelDao;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set only through setContext, which onMessageReceived calls with this service before any
     * handler runs; getContext returns null before that first message, and the intent builders,
     * buildPostIntent and the timestamp write all read it.
     */
    private Context context;
    /**
     * Types that handleDataPayload routes to handlePostNotification, which builds a post-detail
     * intent from "postId"; these twelve keys are checked before any of that method's explicit
     * type branches.
     */
    private String[] notificationTypes =  {"joinedPost", "textPost", "imagePost", "reaction", "comment", "like",
            "attachmentImagePost","groupPhotoUpdatePost",
            "commentPnToPostOwner",
            "commentPnToPostLiker",
            "commentPnToPostCommenter","textPostOnTemple"};
    List<String> handledTypes = new ArrayList<>(Arrays.asList(notificationTypes));

    /**
     * Builds the launch Intent for a push whose data arrives as a Bundle, keyed on
     * "notificationType"; each branch reads its own keys with toString or Long.parseLong, so a
     * missing key or a non-numeric id throws to the caller rather than falling back. Unknown types
     * open the home screen as a fresh task.
     */
    public static Intent intentForNotification(Bundle extras, Context context) {
        Intent intent;
        if (extras.get("notificationType").equals("openPostDetailScreen")) {
            long post_id = Long.parseLong(extras.get("postId").toString());
            intent = ActivityNavigator.createPostDetailIntentById(context, post_id, false);


            // The post is fetched synchronously with execute, which blocks the calling thread
            // until the request finishes; on a non-2xx response or any exception the intent is
            // still returned, carrying only the post id and no "POST" extra.
            try {
                PostsApi postsApi = ValneLioApplication.getRetrofit().create(PostsApi.class);

                Response<Post> response = postsApi.getWithoutUserAndComments(post_id).execute();
                if (response.isSuccessful()) {
                    Post post = response.body();
                    intent.putExtra("POST", post);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (extras.get("notificationType").equals("openUserProfileScreen")) {
            intent = new Intent(context, UserProfileParentActivity.class);
            intent.putExtra("userId", Long.parseLong(extras.get("userId").toString()));
            intent.putExtra("userName", extras.get("userName").toString());
        } else if (extras.get("notificationType").equals("openHomeScreen")) {
            intent = new Intent(context, ShantiActivity.class);
            // NEW_TASK together with CLEAR_TASK discards any existing task, so the home screen
            // starts as the only activity in a new stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("OPEN_TAB", extras.get("open_tab").toString());
        } else if (extras.get("notificationType").equals("openTempleScreen")) {
            intent = new Intent(context, TempleHomeFeedActivity.class);
            intent.putExtra("TEMPLE_ID", Long.parseLong(extras.get("templeId").toString()));
        } else if (extras.get("notificationType").equals("openAddPostScreen")) {
            intent = new Intent(context, AddPostActivity.class);
            // Tags are split on commas with no trimming: "a,b" gives ["a","b"], while "a, b" gives
            // ["a"," b"].
            intent.putStringArrayListExtra("TAGS", new ArrayList<>(Arrays.asList(extras.get("tags").toString().split(","))));
        } else if (extras.get("notificationType").equals("openExploreTagDetailActivity")) {
            intent = new Intent(context, ExploreTagDetailActivity.class);
            intent.putExtra("tagName", extras.get("hashTag").toString());
            intent.putExtra("from", "PushNotification");
        } else if (extras.get("notificationType").equals("openWebViewActivity")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", extras.get("url").toString());
        } else if (extras.get("notificationType").equals("liveVideo")) {
            intent = new Intent(context, LiveFeedActivity.class);
            intent.putExtra("feedId", extras.get("feedId").toString());
        }  else if (extras.get("notificationType").equals("languageSelection")) {
            intent = new Intent(context, ShantiActivity.class);
            intent.putExtra("openLanguageScreen", true);
        } else if (extras.get("notificationType").equals("breathingApp")) {
            intent = new Intent(context, BreathingAppActivity.class);
        } else if (extras.get("notificationType").equals("templeAdminRequest")) {
            intent = new Intent(context, ParentForFragmentActivity.class);
            intent.putExtra("typeFragment", "openNearbyTemple");
        } else if (extras.get("notificationType").equals("channelSelectionScreen")) {
            intent = new Intent(context, CategoryOnBoarding.class);
        } else if (extras.get("notificationType").equals("mmAudioPlayerScreen")) {
            intent = new Intent(context, MMRadioActivity.class);
            intent.putExtra("OPEN_TAB", "audio");
        } else if (extras.get("notificationType").equals("nearbyTempleScreen")) {
            intent = new Intent(context, ParentForFragmentActivity.class);
            intent.putExtra("typeFragment", "openNearbyTemple");
        } else if (extras.get("notificationType").equals("marketPlace")) {
            intent = new Intent(context, ParentForFragmentActivity.class);
            intent.putExtra("typeFragment", "openMarket");
        } else if (extras.get("notificationType").equals("wallpaperApp")) {
            intent = new Intent(context, ImageMiniAppActivity.class);
            intent.putExtra("typeFragment", "openMarket");
        } else if (extras.get("notificationType").equals("PrathanaPatal")) {
            intent = new Intent(context, PrayerParentActivity.class);
        } else if (extras.get("notificationType").equals("templePage")) {
            intent = new Intent(context, ParentForFragmentActivity.class);
            intent.putExtra("typeFragment", "openTempleScreen");
        } else if (extras.get("notificationType").equals("questionListScreen")) {
            intent = new Intent(context, ParentForFragmentActivity.class);
            intent.putExtra("typeFragment", "openQuestionScreen");
        } else if (extras.get("notificationType").equals("quizScreen")) {
            intent = new Intent(context, QuizActivity.class);
        }else if (extras.get("notificationType").equals("gitaScreen")) {
            intent = new Intent(context, BhagavadGitaActivity.class);
        } else {
            intent = new Intent(context, ShantiActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Added after every branch, including the fallback, so the launched screen can tell it
        // came from a push; "PNType" echoes the raw type string.
        intent.putExtra("PN", true);
        intent.putExtra("PNFromCT", true);
        intent.putExtra("PNType", extras.get("notificationType").toString());
        return intent;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Prefers the application's static context and falls back to the context field, which holds
     * this service only after onMessageReceived has run; the casts to ValneLioApplication
     * throughout this class depend on the first branch returning the application object.
     */
    @Override
    public Context getApplicationContext() {
        if (ValneLioApplication.getAppContext() != null) {
            return ValneLioApplication.getAppContext();
        }
        return this.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PNCHECK_0800", "Here 2");
    }

    @Override
    public final void onNewToken(String deviceToken) {
        super.onNewToken(deviceToken);
        AppUtils.putPreference(getApplicationContext(), "deviceToken", deviceToken);
        ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.DEVICE_TOKEN_REFRESHED, new HashMap<String, String>());
        registerDeviceToken(deviceToken);

        AppEventsLogger.setPushNotificationsRegistrationId(deviceToken);
    }

    /**
     * Skips registration when the stored user id is 0, meaning no user is logged in. The request
     * is enqueued asynchronously, and both a non-2xx response and a transport failure schedule a
     * retry job through scheduleTokenRefresh.
     */
    private void registerDeviceToken(String token) {
        // the device api is called only when a user is logged in
        if (AppUtils.getUserId(ValneLioApplication.getAppContext()) != 0l) {
            Log.i("device", "making call to device api");
            String versionName = null;
            try {
                // If the package lookup fails, versionName stays null and the device call still
                // goes out with a null version.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            UserApi userApi = ValneLioApplication.getRetrofit().create(UserApi.class);
            userApi.devices(Build.MODEL, "android",
                    Build.VERSION.SDK_INT,
                    token,
                    AppUtils.getUserId(this),
                    versionName).enqueue(new Callback<JSONObject>() {
                @Override
                public final void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    Log.d("CallBack", " response is " + response.message());
                    if (!response.isSuccessful()) {
                        scheduleTokenRefresh();
                    }
                }

                @Override
                public final void onFailure(Call<JSONObject> call, Throwable t) {
                    scheduleTokenRefresh();
                }
            });
        }
    }

    /**
     * Schedules a single non-recurring job for RefreshTokenOnServer, due within 0 to 10 seconds
     * and dropped on reboot, but only while a user is logged in. setReplaceCurrent(false) keeps an
     * already pending job with the same tag instead of replacing it. mustSchedule throws when
     * scheduling fails, and that exception is reported to Crashlytics.
     */
    public final void scheduleTokenRefresh() {
        try {
            if (AppUtils.isLoggedIn(ValneLioApplication.getAppContext())) {
                GooglePlayDriver driver = new GooglePlayDriver(this.getApplicationContext());
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);
                dispatcher.mustSchedule(dispatcher.newJobBuilder().setService(RefreshTokenOnServer.class).setTag("valnelio-postviewservice").setRecurring(false).setLifetime(com.firebase.jobdispatcher.Lifetime.UNTIL_NEXT_BOOT).setTrigger(Trigger.executionWindow(0, 10)).setReplaceCurrent(false).setConstraints(new int[]{2}).build());
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Must run first: the handlers below, including the background ones, read getContext and
        // expect this service.
        this.setContext(this);
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.PN_PAYLOAD_RECEIVED, new HashMap<String, String>());

        try {
            ((ValneLioApplication) getApplicationContext()).initServices();
            DateWisePNCountDbModel todayPnCount = getTodayPnCount();
            // Throttling: with a limit of 10, a stored count of 10 drops the message (10 <= 10),
            // while a count of 9 lets it through. A null row, meaning nothing has been shown
            // today, always passes. The check runs before the silent-message branch, so silent
            // pushes are throttled as well. If this block throws, the error is reported and
            // processing continues unthrottled.
            if (todayPnCount != null && getPnThrottleLimit() <= todayPnCount.getCount()) {
                Log.i("PushNotification", "Pn Throttled at client");
                ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.PN_THROTTLED, new HashMap<String, String>());
                return;
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            e.printStackTrace();
        }


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && AppUtils.getBooleanPref(getApplicationContext(), "loggedIn")) {


            try {

                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }

                // silent push notifications
                if (remoteMessage.getData().get("notificationType").equals("silent")) {
                    handleSilentMessage(remoteMessage);
                    return;
                } else
                    handleDataPayload(remoteMessage.getData());


            } catch (Exception e) {
                e.printStackTrace();
                com.crashlytics.android.Crashlytics.logException(e);
            }


        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


    }

    public final void handleDataPayload(final Map<String, String> data) {
        // Everything after the type dispatch runs on the shared pool at MEDIUM priority, so the
        // synchronous post fetch and the bitmap downloads do not block onMessageReceived.
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
            @Override
            public final void run() {
                Intent intent;
                try {
                    // && binds tighter than ||, so this reads as (loggedIn and no current user) or
                    // type "openLandingActivity"; either case opens the splash screen.
                    if (AppUtils.getBooleanPref(MyFirebaseMessagingService.this.getContext(), "loggedIn")
                            && ValneLioApplication.getCurrentUser() == null
                            || (data.get("notificationType")).equals("openLandingActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), SplashActivity.class);
                    } else if (handledTypes.contains(data.get("notificationType"))) {
                        // handlePostNotification builds its own intent and shows the notification
                        // itself, so the method returns here instead of reaching the shared
                        // showNotification call below.
                        handlePostNotification(data);
                        return;
                    } else if ((data.get("notificationType")).equals("follow")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), UserProfileParentActivity.class);
                        // "follower" must be a JSON string with id, name, createdAt, imageUrl and
                        // points; any missing key throws JSONException, the catch below takes it,
                        // and no notification is shown.
                        JSONObject json = new JSONObject(data.get("follower"));
                        intent.putExtra("userId", json.getLong("id"));
                        intent.putExtra("userName", json.getString("name"));

                        intent.putExtra("CREATED_AT", json.getString("createdAt"));
                        intent.putExtra("IMAGE_URL", json.getString("imageUrl"));
                        intent.putExtra("SCORE", json.getInt("points"));

                    }
                   else if ((data.get("notificationType")).equals("groupPhotoUpdatePost")) {
                        handlePostNotification(data);
                        return;
                    } else if ((data.get("notificationType")).equals("share")) {
                        handlePostNotification(data);
                        return;
                    } else if ((data.get("notificationType")).equals("like")) {
                        handlePostNotification(data);
                        return;
                    } else if ((data.get("notificationType")).equals("comment")) {

                        handlePostNotification(data);
                        return;

                    } else if ((data.get("notificationType")).equals("summary")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ShantiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("OPEN_NOTIFICATION", true);
                    } else if ((data.get("notificationType")).equals("openHomeActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ShantiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("OPEN_TAB", data.get("open_tab"));
                    } else if ((data.get("notificationType")).equals("openTempleActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), TempleHomeFeedActivity.class);
                        intent.putExtra("TEMPLE_ID", Long.parseLong(data.get("templeId")));
                    } else if ((data.get("notificationType")).equals("openUserProfileActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), UserProfileParentActivity.class);
                        intent.putExtra("userId", Long.parseLong(data.get("userId")));
                        intent.putExtra("userName", data.get("userName"));
                    } else if ((data.get("notificationType")).equals("openAddPostPopup")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), AddPostActivity.class);
                        intent.putStringArrayListExtra("TAGS", new ArrayList<>(Arrays.asList(data.get("tags").split(","))));
                    } else if ((data.get("notificationType")).equals("welcomeFBPN")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), FollowersActivity.class);

                        // The logged-in user's own id is passed as both the user and the viewer.
                        intent.putExtra("INTENT_KEY_USER", AppUtils.getUserId(MyFirebaseMessagingService.this.getContext()));
                        intent.putExtra("INTENT_KEY_VIEWER", AppUtils.getUserId(MyFirebaseMessagingService.this.getContext()));
                        intent.putExtra("INTENT_KEY_LIST_TYPE", 2);
                    } else if ((data.get("notificationType")).equals("openExploreTagDetailActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ExploreTagDetailActivity.class);
                        intent.putExtra("tagName", data.get("hashTag"));
                        intent.putExtra("from", "PushNotification");
                    } else if ((data.get("notificationType")).equals("openWebViewActivity")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), WebViewActivity.class);
                        intent.putExtra("url", data.get("url"));
                    } else if ((data.get("notificationType")).equals("liveVideo")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), LiveFeedActivity.class);
                        intent.putExtra("feedId", data.get("feedId"));
                    }
                    else if ((data.get("notificationType")).equals("languageSelection")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ShantiActivity.class);
                        intent.putExtra("openLanguageScreen", true);
                    } else if ((data.get("notificationType")).equals("breathingApp")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), BreathingAppActivity.class);
                    } else if ((data.get("notificationType")).equals("templeAdminRequest")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ParentForFragmentActivity.class);
                        intent.putExtra("typeFragment", "openNearbyTemple");
                    } else if ((data.get("notificationType")).equals("channelSelectionScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), CategoryOnBoarding.class);
                    } else if ((data.get("notificationType")).equals("mmAudioPlayerScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), MMRadioActivity.class);
                        intent.putExtra("OPEN_TAB", "audio");
                    } else if ((data.get("notificationType")).equals("nearbyTempleScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ParentForFragmentActivity.class);
                        intent.putExtra("typeFragment", "openNearbyTemple");
                    } else if ((data.get("notificationType")).equals("marketPlace")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ParentForFragmentActivity.class);
                        intent.putExtra("typeFragment", "openMarket");
                    } else if ((data.get("notificationType")).equals("wallpaperApp")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ImageMiniAppActivity.class);
                        intent.putExtra("typeFragment", "openMarket");
                    } else if ((data.get("notificationType")).equals("PrathanaPatal")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), PrayerParentActivity.class);
                    } else if ((data.get("notificationType")).equals("templePage")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ParentForFragmentActivity.class);
                        intent.putExtra("typeFragment", "openTempleScreen");
                    } else if ((data.get("notificationType")).equals("questionListScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ParentForFragmentActivity.class);
                        intent.putExtra("typeFragment", "openQuestionScreen");
                    } else if ((data.get("notificationType")).equals("quizScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), QuizActivity.class);
                    }else if ((data.get("notificationType")).equals("gitaScreen")) {
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), BhagavadGitaActivity.class);
                    } else {
                        // Unrecognised types open the home screen as a fresh task.
                        intent = new Intent(MyFirebaseMessagingService.this.getContext(), ShantiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }


                    if (intent != null) {
                        MyFirebaseMessagingService.this.showNotification(intent, data);
                    }

                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }
        });

    }

    /**
     * User-level mute; showNotification plays sound only when this is false and the payload's
     * "sound" flag is true.
     */
    private boolean isNotifSoundDisabled() {
        return AppUtils.getBooleanPref(getApplicationContext(), "notifSoundDisabled");
    }


    /**
     * Returns null for a null or empty url. A value not starting with "http" is treated as a
     * relative icon name and given a fixed remote base; "https" urls also match the "http" prefix
     * and are left unchanged. The result is whatever AppUtils.downloadBitmap returns, including
     * null.
     */
    private static Bitmap downloadBitmap(String url) throws NullPointerException {
        if (url != null && !url.equals("")) {
            Bitmap b = null;
            if (!url.startsWith("http")) {
                url = "http://static.wizrocket.com/android/ico//" + url;
            }

            b = AppUtils.downloadBitmap(url);
            if (b != null) {
                return b;
            }
        }

        return null;
    }

    /**
     * Expects "initiator" to be a JSON string holding "imageUrl" and "id"; if it is missing or
     * malformed, the outer catch takes the exception before anything is posted, and today's count
     * is not incremented.
     */
    private void showNotification(Intent intent, Map<String, String> msgDict) {

        try {
            String msg = msgDict.get("text");
            JSONObject jsonObject = new JSONObject(msgDict.get("initiator"));
            intent.putExtra("PN", true);
            intent.putExtra("PNType", msgDict.get("notificationType"));

            // nextInt(99900) gives 0 to 99899, so ids fall in 100 to 99999. The same value is both
            // the notification id and the PendingIntent request code, so a new push replaces an
            // earlier one only when the random ids collide.
            int notificationId = new Random().nextInt(99900) + 100;
            int flags;
            // FLAG_IMMUTABLE exists only from API 23, so older releases get FLAG_UPDATE_CURRENT
            // alone.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent notificationIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                    flags);

            String title = msgDict.get("title");
            // Points at a bundled raw resource by numeric id and is applied only below Android O;
            // from O onward the notification channel controls sound.
            Uri soundUri = Uri.parse("android.resource://" + (getApplicationContext()).getPackageName() + "/2131689472");

            String channelId = "";

            // Below O the channel id stays empty, and NotificationCompat ignores it on those
            // releases.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = AppUtils.createSoundChannel(getApplicationContext(), false);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    getApplicationContext(), channelId)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.bell_icon_colorfull)
                    .setContentIntent(notificationIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

            // Sets the large icon from the initiator's avatar: first a circle-cropped copy from
            // the image pipeline's disk cache, then a fresh download cropped to a circle, and
            // finally the bundled app icon. getString throws when the key is absent, which aborts
            // the whole notification through the outer catch.
            String imageUrl = jsonObject.getString("imageUrl");
            if (imageUrl != null && imageUrl.startsWith("http")) {
                Bitmap cachedImage = getCachedImage(getApplicationContext(), jsonObject.getString("imageUrl"));
                if (cachedImage != null)
                    builder.setLargeIcon(cachedImage);
                else
                    try {

                        Bitmap b = downloadBitmap(imageUrl);
                        if (b != null) {
                            Bitmap roundBitmap = toCircleBitmap(b);
                            if (roundBitmap == null)
                                builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.my_mandir_noti_icon));
                            else
                                builder.setLargeIcon(roundBitmap);
                        } else
                            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.my_mandir_noti_icon));

                    } catch (Exception e) {
                        e.printStackTrace();
                        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.my_mandir_noti_icon));
                    }

            }

            // The big picture comes from the payload's own "imageUrl", separate from the
            // initiator's avatar. A failed download is turned into an exception on purpose so that
            // both failure paths end in the big-text style, and a style is always set.
            imageUrl = msgDict.get("imageUrl");
            if (imageUrl != null && imageUrl.startsWith("http")) {
                try {
                    Bitmap b = downloadBitmap(imageUrl);
                    if (b == null) {
                        throw new Exception("Failed to fetch big picture!");
                    } else {
                        NotificationCompat.BigPictureStyle s = (new NotificationCompat.BigPictureStyle().setSummaryText(msg)).bigPicture(b);
                        builder.setStyle(s);
                    }
                } catch (Throwable t) {
                    NotificationCompat.BigTextStyle s = (new NotificationCompat.BigTextStyle()).bigText(msg);
                    builder.setStyle(s);
                    Log.e("cleverTapError", "Falling back to big text notification, couldn't fetch big picture");
                }
            } else {
                NotificationCompat.BigTextStyle s = (new NotificationCompat.BigTextStyle()).bigText(msg);
                builder.setStyle(s);
            }

            boolean allowSound;
            // Boolean.valueOf is true only for "true" in any letter case; null or any other text
            // counts as false, so sound needs an explicit payload flag and no user mute.
            if (Boolean.valueOf(msgDict.get("sound")) && !isNotifSoundDisabled()) {
                allowSound = true;
            } else {
                allowSound = false;
            }

            boolean sound = allowSound;
            // Without sound, setSound(null) clears any sound; with sound, the custom URI is set
            // only below O, because on O and later the channel decides.
            if (!sound) {
                builder.setSound((Uri) null);
            } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setSound(soundUri);
            }

            NotificationManager notificationManager = null;
            // If posting fails, only the stack trace is printed; the count is still incremented
            // and analytics still sent.
            try {
                notificationManager = (NotificationManager) getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Incremented after posting, so the next onMessageReceived compares the throttle limit
            // against the updated total.
            incrementTodayPnCount();


            // sending analytics
            HashMap<String, String> properties = new HashMap<>();
            properties.put("NotificationType", msgDict.get("notificationType"));
            properties.put("initiatorId", jsonObject.get("id").toString());

            // Reads back the row that incrementTodayPnCount has just updated or created, so the
            // reported count includes this notification.
            DateWisePNCountDbModel dateWisePNCountDbModel = getTodayPnCount();
            properties.put("pnCount", String.valueOf(dateWisePNCountDbModel.getCount()));
            properties.put("date", dateWisePNCountDbModel.getDate());

            if (msgDict.containsKey("postId")) {
                properties.put("postId", msgDict.get("postId"));
            }

            if (msgDict.get("notificationType").equalsIgnoreCase("openWebViewActivity")) {
                properties.put("url", msgDict.get("url"));
            }
            ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.PUSH_NOTIFICATION_SHOWN, properties);
            // Written through getContext, which onMessageReceived has set to this service.
            AppUtils.putPreference(getContext(), "lastPushNotificationShownTS", System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Looks up the file for imgUri in the image pipeline's main disk cache using its encoded cache
     * key, decodes it and crops it to a circle. A cache miss, a failed decode or a resource of
     * another type ends in an exception, and the catch turns that into null so the caller
     * downloads the image instead.
     */
    private static Bitmap getCachedImage(Context context, String imgUri) {
        Bitmap bitmap = null;
        try {
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(imgUri);
            final com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File cacheFile = resource.getFile();

            bitmap = BitmapFactory.decodeFile(cacheFile.getPath());

            return toCircleBitmap(bitmap);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws an opaque disc of radius width/2 at the centre of a transparent ARGB_8888 canvas, then
     * draws the source with SRC_IN so only the pixels inside the disc keep the source colour. For
     * a 200x100 bitmap, the centre is (100,50) and the radius 100; the corner (0,0) lies about
     * 111.8 away and becomes transparent, while the top and bottom edges stay inside the disc.
     * Only the paint's alpha matters for the mask.
     */
    private static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        int halfWidth = bitmap.getWidth() / 2;
        int halfHeight = bitmap.getHeight() / 2;
        canvas.drawCircle((float) halfWidth, (float) halfHeight, (float) (bitmap.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Sums, in bytes, every entry in the parent of the files directory (the app's data directory),
     * recursing into subdirectories and logging each directory's size. If listFiles returns null,
     * the resulting exception makes the method return 0.
     */
    private long getStorageSize(Context context) {

        try {
            long storageSize = 0l;
            File file = context.getFilesDir();
            for (File cache : file.getParentFile().listFiles()) {
                if (cache.isDirectory()) {
                    long dirSize = getDirectorySize(cache);
                    storageSize += dirSize;
                    Log.d("storage", cache.getPath() + " uses " + dirSize + " bytes");
                } else {
                    storageSize += cache.length();
                }
            }
            return storageSize;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Adds each entry's length(), including the length reported for directory entries themselves,
     * plus the recursive total of every subdirectory.
     */
    private long getDirectorySize(File directory) {
        long lenth = 0;
        for (File file : directory.listFiles()) {
            lenth += file.length();
            if (file.isDirectory())
                lenth += getDirectorySize(file);
        }
        return lenth;
    }

    /**
     * Walks every installed package but adds traffic only for this app's uid: received plus sent
     * bytes from TrafficStats, each divided by 1024*1024. For example, 3145728 bytes received and
     * 1048576 sent give 3.0 + 1.0 = 4.0 MB. Any exception returns 0.
     */
    private double getDataUsageMb() {
        double dataUsageMb = 0;
        try {
            PackageManager pm = getPackageManager();
            List<ApplicationInfo> packs = pm.getInstalledApplications(0);
            long bytesReceived, bytesSend;
            for (ApplicationInfo applicationInfo : packs) {
                int uid = applicationInfo.uid;
                String name = applicationInfo.packageName;
                ApplicationInfo ai = null;

                try {
                    ai = pm.getApplicationInfo(name, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The label is used only as the log tag below.
                String app_name = (String) pm.getApplicationLabel(ai);

                if (name.equals(getApplicationContext().getPackageName())) {
                    Log.e(app_name, String.valueOf(getCacheDir().length()));
                    bytesReceived = TrafficStats.getUidRxBytes(uid);
                    dataUsageMb += (bytesReceived / (1024d * 1024));

                    bytesSend = TrafficStats.getUidTxBytes(uid);
                    dataUsageMb += (bytesSend / (1024d * 1024));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return dataUsageMb;
    }
    //silent push notification
    private void handleSilentMessage(RemoteMessage remoteMessage) {

        try {
            // "campaign" must parse as an int; if it is missing or not numeric, the outer catch
            // takes the exception and no event or acknowledgement is sent.
            int campaign = Integer.parseInt(remoteMessage.getData().get("campaign"));
            if (getApplicationContext() != null) {
                HashMap<String, String> stringStringHashMap = new HashMap<>();

                double data = getDataUsageMb();
                long dataSize = getStorageSize(ValneLioApplication.getAppContext());
                String networkType = AppUtils.getNetworkType();

                // Formatted with the English locale so the decimal separator is always a point,
                // for example 4.0 becomes "4.00 MB".
                stringStringHashMap.put("data", String.format(Locale.ENGLISH, "%.2f", data) + " MB");
                stringStringHashMap.put("networkType", networkType);
                stringStringHashMap.put("campaignId", remoteMessage.getData().get("campaign"));
                stringStringHashMap.put("appSize", String.valueOf(dataSize));


                ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.SILENT_NOTIFICATION_PN_RECEIVED, stringStringHashMap);

                UserApi userApi= ValneLioApplication.getRetrofit().create(UserApi.class);

                // The acknowledgement body carries raw numbers rather than the formatted strings
                // above, plus the device token stored by onNewToken.
                JSONObject jsonObject = null;
                try {
                     jsonObject =  new JSONObject();
                     jsonObject.put("networkType",networkType);
                     jsonObject.put("appSize",dataSize);
                     jsonObject.put("dataConsumed",data);
                     jsonObject.put("deviceToken",AppUtils.getStringPref(this,"deviceToken"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The acknowledgement is sent asynchronously; its result is only logged and never
                // retried.
                userApi.sendSilenPnAck(campaign,AppUtils.getUserId(ValneLioApplication.getAppContext()),jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.i("silentPn","success");
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.i("silentPn","failure");
                    }
                });

                // if refetch Reaction is true, then invalidate local reaction cache
                if (remoteMessage.getData().containsKey("refetchReactions")) {
                    // The last-fetched timestamp is reset to 0 before fetchReactionsIfStale runs,
                    // so that call sees the reset value.
                    if (Boolean.valueOf(remoteMessage.getData().get("refetchReactions"))) {
                        AppUtils.putPreference(getContext(), "reactionsLastFetched", 0l);
                        ValneLioApplication.prefetchStickers();
                        ValneLioApplication.getLocalStore().fetchReactionsIfStale();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //fetch post information
    public final void handlePostNotification(Map<String, String> data) {
        try {
            // Parsing first means a bad "postId" throws before any network call; the fallback in
            // the catch parses it again, so in that case the exception reaches handleDataPayload's
            // catch and no notification is shown.
            long post_id = Long.parseLong(data.get("postId"));


            Intent intent = buildPostIntent(data);
            // Runs on the pool thread submitted by handleDataPayload, so the blocking execute call
            // is allowed here. On a non-2xx response, PN_API_FAILED is tracked and the
            // notification is still shown without the "POST" extra.
            if (AppUtils.getBooleanPref(getApplicationContext(), "preFetchPostDetailsApi")) {
                // preload post in this thread itself
                PostsApi postsApi = ValneLioApplication.getRetrofit().create(PostsApi.class);
                Response<Post> response = postsApi.getWithoutUserAndComments(post_id).execute();

                if (response.isSuccessful()) {
                    intent.putExtra("POST", response.body());
                } else {
                    HashMap<String, String> apiFailedParams = new HashMap<>();
                    apiFailedParams.put("api", "details");
                    ((ValneLioApplication) getApplicationContext()).trackEvent(AnalyticsEvents.PN_API_FAILED, apiFailedParams);

                }
            }

            showNotification(intent, data);

        } catch (Exception e) {
            e.printStackTrace();
            showNotification(buildPostIntent(data), data);
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);

        }

    }

    /**
     * "reaction" is the only type that sets the isLike flag for the post-detail intent.
     * "commentId" is passed on as a string when present.
     */
    private Intent buildPostIntent(Map<String, String> data) {
        long postId = Long.parseLong(data.get("postId"));
        boolean isLike = false;
        String notificationType = data.get("notificationType");
        if (notificationType.equals("reaction")) {
            isLike = true;
        }
        Intent intent = ActivityNavigator.createPostDetailIntentById(getContext(), postId, isLike);
        // Using the current time as the action makes each intent distinct under
        // Intent.filterEquals, which compares the action but not the extras, so
        // FLAG_UPDATE_CURRENT never overwrites the extras of a different post's pending intent.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        if (data.containsKey("commentId")) {
            intent.putExtra("COMMENT_ID", data.get("commentId"));
        }
        return intent;
    }

    /**
     * Uses the stored "pnThrottleLimit" preference, falling back to 10 when it is unset or 0; a
     * stored 25 gives 25.
     */
    private int getPnThrottleLimit() {
        Integer limit = AppUtils.getIntPref(this, "pnThrottleLimit");
        if (limit == null || limit == 0) {
            limit = 10;
        }

        return limit;
    }

    /**
     * The date key uses the device's default time zone, so the daily count resets at local
     * midnight; the fixed locale keeps the key's format from changing with the device language.
     */
    private static String todayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        return sdf.format(new Date());
    }

    /**
     * Returns null when no row exists yet for today's key.
     */
    private DateWisePNCountDbModel getTodayPnCount() {
        return (DateWisePNCountDbModel) ((ValneLioApplication) getApplicationContext()).getDaoSession()
                .getDateWisePNCountDao().queryBuilder()
                .where(DateWisePNCountDbModelDao.Properties.Date.eq(todayDate())).unique();

    }

    /**
     * Holds the class-level lock across the read, increment and write, so two pool threads posting
     * notifications at the same time cannot both read n and both write n+1. On the first
     * notification of a day, a new row is inserted, starting at whatever count its constructor
     * sets.
     */
    private void incrementTodayPnCount() {
        synchronized (MyFirebaseMessagingService.class) {
        DateWisePNCountDbModel dataWisePNCountDbModel = getTodayPnCount();
        if (dataWisePNCountDbModel != null) {
            long count = dataWisePNCountDbModel.getCount() + 1;
            dataWisePNCountDbModel.setCount(count);
            ((ValneLioApplication) getApplicationContext()).getDaoSession()
                    .getDateWisePNCountDao().update(dataWisePNCountDbModel);
        } else {
            dataWisePNCountDbModel = new DateWisePNCountDbModel(todayDate());
            ((ValneLioApplication) getApplicationContext()).getDaoSession()
                    .getDateWisePNCountDao().insertOrReplace(dataWisePNCountDbModel);
        }
        }

    }
}
