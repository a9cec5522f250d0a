/*
 * Static helpers used across the app, grouped under the section markers below: preferences,
 * session, screen sizes, coin rewards, system services, files, sharing, server actions, temples
 * and audio time. The class keeps no mutable state of its own. Each preference goes through
 * getPreferences, so the session keys written by onSignupSuccess (authToken, loggedIn, userId) are
 * what getUserId, isLoggedIn and the follow and delete calls read back. Server actions create
 * their Retrofit service from ValneLioApplication on each call and report through ActionListener
 * via actionCallback. The file helpers write under the app's external files folder, with internal
 * storage as fallback, or under the cache folder.
 */
package com.valnelio.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnelio.Api.CommentsApi;
import com.valnelio.Api.FollowApi;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Comment;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.Models.LoginResponse;
import com.valnelio.Models.Member;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Sqlite.PostIdVideoUrlMapper;
import com.valnelio.Sqlite.PostIdVideoUrlMapperDao;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.callbacks.FilterListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers shared by the whole app. Every preference lives in the file named by
 * R.string.preference_file_key; an unset string reads as "0", unset numbers as 0 and unset
 * flags as false.
 */
public final class AppUtils {

    /** Engagement actions between two rating prompts. */
    static final int POST_COUNT_PROMPT_STEP = 10;

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppUtils() {
    }

    // ---------- preferences ----------

    public static SharedPreferences getPreferences(Context context) {
        // Opens the same private preferences file on each call; the platform returns one shared
        // instance per file name, so repeated calls are cheap.
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Writes the value under its runtime type: String, Boolean, Integer, Long or Float. */
    public static void putPreference(Context context, String key, Object value) {
        // The runtime type picks the setter, and the getter that later reads the key must match
        // it. A key written as an Integer and read with getLongPref throws ClassCastException,
        // which is why resetAudioPlayedTime passes 0L.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Null goes through putString, which removes the key, so getStringPref then returns
            // "0". Any other type is stored as its toString(); for example, a Double 2.5 becomes
            // "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    public static void savePreference(Context context, String key, Object value) {
        // Same behaviour and type rules as putPreference.
        putPreference(context, key, value);
    }

    public static void savePref(Context context, String key, Object value) {
        // Same behaviour and type rules as putPreference.
        putPreference(context, key, value);
    }

    public static String getStringPref(Context context, String key) {
        // A missing key reads as "0" rather than null, so callers compare against "0".
        // onSignupSuccess also stores "0" for an empty token, so both cases look alike.
        return getPreferences(context).getString(key, "0");
    }

    public static String getString(Context context, String key) {
        // Same result as getStringPref.
        return getStringPref(context, key);
    }

    public static String getPreferenceString(Context context, String key) {
        // Same result as getStringPref.
        return getStringPref(context, key);
    }

    public static boolean getBooleanPref(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static long getLongPref(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    public static int getIntPref(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    // ---------- session ----------

    public static long getUserId(Context context) {
        // Reads the id stored by onSignupSuccess. It is 0 while the key was never written, and
        // that 0 is then what the follow and delete calls send.
        return getLongPref(context, "userId");
    }

    /** The backend's "user" query value, which is the user id. */
    public static long getUserToken(Context context) {
        return getUserId(context);
    }

    public static boolean isLoggedIn() {
        // Uses the application context, for callers without a Context at hand.
        return isLoggedIn(ValneLioApplication.getAppContext());
    }

    public static boolean isLoggedIn(Context context) {
        // Reads the flag that onSignupSuccess sets to true; false when the key was never written.
        return getBooleanPref(context, "loggedIn");
    }

    /** A user with a created profile has status "active"; an anonymous one is "limbo". */
    public static boolean isVerifiedUser() {
        User user = ValneLioApplication.getCurrentUser();
        // A null current user counts as unverified, and the status must equal "active" exactly,
        // case included.
        return user != null && "active".equals(user.getStatus());
    }

    /**
     * Stores the signed-in session from a login reply. The listener hears onFiltersChanged with
     * the registration method on success and onReset when the reply is not successful.
     */
    public static void onSignupSuccess(Activity activity, Response<LoginResponse> response, boolean fromProvider,
                                       String method, FilterListener listener) {
        // A non-2xx reply or an empty body ends here with onReset and writes nothing, so any
        // earlier session's preferences stay as they were.
        if (!response.isSuccessful() || response.body() == null) {
            listener.onReset();
            return;
        }
        LoginResponse body = response.body();
        User user = body.getUser();
        // body.getUser() must be non-null, since user.getId() below is read without a check.
        putPreference(activity, "userObjectJsonString", new Gson().toJson(user));
        ValneLioApplication.setUser(null);
        // A missing token object, a null token or an empty one is all stored as "0", matching what
        // getStringPref returns for an absent key.
        String token = body.getToken() == null ? null : body.getToken().getToken();
        putPreference(activity, "authToken", token == null || token.isEmpty() ? "0" : token);
        putPreference(activity, "loggedIn", true);
        // Stored under the runtime type of getId(), and getUserId reads it with getLongPref, so
        // that type must be Long.
        putPreference(activity, "userId", user.getId());
        // Only provider sign-ins set the per-method flag, with the first letter upper-cased:
        // method "google" sets loggedInUsingGoogle. An empty method skips this, which also keeps
        // substring(0, 1) from throwing.
        if (fromProvider && !method.isEmpty()) {
            putPreference(activity, "loggedInUsing" + method.substring(0, 1).toUpperCase(Locale.ENGLISH) + method.substring(1), true);
        }
        // The listener receives the method under fb_registration_method even when the sign-in did
        // not come from a provider.
        HashMap<String, String> params = new HashMap<>();
        params.put("fb_registration_method", method);
        listener.onFiltersChanged(params);
    }

    /** Login callback for a provider sign-in ("facebook", "google"); a failed call is onReset. */
    public static Callback<LoginResponse> createSignupCallback(final Context context, final String method,
                                                              final FilterListener listener) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Casts to Activity, so the context given to createSignupCallback must be an
                // Activity, or this throws ClassCastException when the reply arrives.
                onSignupSuccess((Activity) context, response, true, method, listener);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network or conversion failure is reported like an unsuccessful reply.
                listener.onReset();
            }
        };
    }

    public static String getAppVersionName(Context context) {
        try {
            // Looks up this app's own package; the catch branch returns an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------- screen ----------

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the logical density and rounds to the nearest pixel. For example, 10 dp at
        // density 2.625 is 26.25, giving 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPixelsByXdpi(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by the physical horizontal dpi over the 160 baseline instead of the logical
        // density. For example, xdpi 320 gives a factor of 2, so 10 dp becomes 20 px, which can
        // differ from dpToPx on the same device.
        return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float dpToPixelsFloat(Context context, float dp) {
        // Same scale as dpToPx but unrounded: 10 dp at density 2.625 stays 26.25.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** "width" gives the screen width in pixels, anything else the height. */
    public static int getScreenDimension(Context context, String dimension) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Compares case-sensitively, so "Width" or null gives the height.
        return "width".equals(dimension) ? metrics.widthPixels : metrics.heightPixels;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so that view should be attached to the
        // window whose keyboard is to be hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Inclusive at both ends. */
    public static boolean isInRange(long value, long min, long max) {
        return value >= min && value <= max;
    }

    /** 65000 gives "1:05"; an hour or more gives "1:01:05". */
    public static String formatDuration(long millis) {
        // Integer division drops the sub-second part: 1999 ms counts as 1 s and gives "0:01".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Only the hour form pads minutes to two digits. Without hours the minutes stay unpadded,
        // so 600000 ms gives "10:00".
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, secs);
    }

    // ---------- coins ----------

    public static void showEarnedOverlay(Activity activity, String text, int coins) {
        // A null or finishing activity gets neither sound nor toast, so a reply that arrives after
        // the screen closed shows nothing.
        if (activity == null || activity.isFinishing()) return;
        playCoinSound(activity);
        // The overlay is a long toast from the coins_earned_overlay format, with the text and coin
        // count as its arguments.
        Toast.makeText(activity, activity.getString(R.string.coins_earned_overlay, text, coins), Toast.LENGTH_LONG).show();
    }

    /** Reads awards {text, coins} from a reply and shows the overlay when present. */
    public static void showAwardsFromJson(Activity activity, JsonObject json) {
        // An absent or non-object awards value shows nothing. Once it is an object, it must hold
        // both text and coins, since they are read without checks.
        if (json.has("awards") && json.get("awards").isJsonObject()) {
            JsonObject awards = json.getAsJsonObject("awards");
            showEarnedOverlay(activity, awards.get("text").getAsString(), awards.get("coins").getAsInt());
        }
    }

    public static void playCoinSound(Context context) {
        // A fresh player on each call, so calls close together play overlapping sounds. create()
        // returns null when the sound cannot be prepared, and the method then stays silent.
        MediaPlayer player = MediaPlayer.create(context, R.raw.coin_sound);
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each player releases itself when its sound ends; no reference to it is kept.
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Counts an engagement (reaction, share, save, follow). Every POST_COUNT_PROMPT_STEP-th one
     * shows the rating prompt while the app is not rated yet.
     */
    public static void checkPostCountPrompt(Context context) {
        // The counter is incremented and written back before the check, so it keeps counting even
        // after the app is rated.
        int count = getIntPref(context, "postActionCount") + 1;
        putPreference(context, "postActionCount", count);
        // Prompts at counts 10, 20, 30 and so on, and only for an Activity context. Any other
        // context still advances the count but never prompts.
        if (count % POST_COUNT_PROMPT_STEP == 0 && !AppDialogs.hasRatedApp(context) && context instanceof Activity) {
            AppDialogs.showRateUsDialog(context);
        }
    }

    /** Title of a Mudra passbook row: debits are temple offerings, credits name the action. */
    public static String getCreditReasonText(Activity activity, String action, String transactionType) {
        // Only the exact string "debit" gives the debit title. Credit, null or any other type
        // gives the credit title with the action filled in.
        if ("debit".equals(transactionType)) {
            return activity.getString(R.string.mudra_debit_reason);
        }
        return activity.getString(R.string.mudra_credit_reason, action);
    }

    // ---------- system ----------

    public static void openAppSettings(Context context) {
        // Opens this app's details page in system settings, where the user can change its
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // On Android 11 and later the package must also be visible to this app through
            // manifest queries, or this reports it as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name. On Android 8.0 and later getRunningServices lists
        // only this app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** "wifi", the cellular generation ("2g", "3g", "4g"), or "none" when offline. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        Context context = ValneLioApplication.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives "none".
        if (info == null || !info.isConnected()) return "none";
        // Wi-Fi is checked first; any other connected type, such as ethernet, falls through to the
        // telephony lookup.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        return getMobileNetworkType(context);
    }

    @SuppressWarnings("deprecation")
    public static String getMobileNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the radio technology to a generation label; unlisted values, NETWORK_TYPE_UNKNOWN
        // included, give "unknown".
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            // NR is the 5G radio type.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /** Creates (API 26+) the alarm channel or the plain notification-sound channel and returns its id. */
    public static String createSoundChannel(Context context, boolean forAlarm) {
        // The id depends only on forAlarm, so each call for the same kind returns the same id.
        String channelId = forAlarm ? "alarm_channel" : "sound_channel";
        // Below API 26 there are no channels, and only the id is returned for the notification
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(forAlarm ? R.string.channel_alarm_name : R.string.channel_sound_name),
                    NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(forAlarm ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION).build();
            // The system keeps the sound and importance from the first creation of a channel id,
            // so later calls with the same id cannot change them.
            channel.setSound(RingtoneManager.getDefaultUri(forAlarm ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION), attributes);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return channelId;
    }

    /** The silent channel used for download progress. */
    public static String getNotificationChannelId(Context context) {
        String channelId = "downloads_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance makes the channel silent, and later calls reuse the channel that
            // already exists under this id.
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.channel_downloads_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return channelId;
    }

    // ---------- files ----------

    public static File getExternalMediaDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static String getDownloadDirectoryPath(Context context) {
        // mkdirs creates the whole valneLio/Downloads chain on each call and does nothing when it
        // already exists.
        File dir = new File(getExternalMediaDir(context), "valneLio" + File.separator + "Downloads");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The ExoPlayer cache folder of one post. */
    public static File getPostVideoDir(Context context, long postId) {
        // Only builds the path <cache>/video/<postId>; the folder is not created here.
        return new File(context.getCacheDir(), "video" + File.separator + postId);
    }

    /** The local file saved for a post's video, or "0" when none is stored. */
    public static String getVideoUrlForPost(Context context, long postId) {
        // Queries the local post-to-video table by post id; when several rows match, the first one
        // wins.
        List<PostIdVideoUrlMapper> rows = ((ValneLioApplication) context.getApplicationContext()).getDaoSession()
                .getPostIdVideoUrlMapperDao().queryBuilder()
                .where(PostIdVideoUrlMapperDao.Properties.PostId.eq(postId)).list();
        // No row, or a row without a path, gives "0", the same sentinel that getStringPref uses
        // for missing values.
        if (rows.isEmpty() || rows.get(0).getVideoUrl() == null) return "0";
        return rows.get(0).getVideoUrl();
    }

    @SuppressWarnings("deprecation")
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // For a content uri the path is read from the DATA column of the first row. A null
            // cursor, an empty one or a read that throws gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor == null) return null;
            try {
                if (cursor.moveToFirst()) return cursor.getString(0);
            } catch (Exception e) {
                return null;
            } finally {
                // The finally block closes the cursor on each exit from the try.
                cursor.close();
            }
            return null;
        }
        // Any other scheme, including none, falls back to the uri's path part.
        return uri.getPath();
    }

    /** Copies the content behind the uri into the cache; the extension follows the media type. */
    public static String downloadToCache(Context context, Uri uri, String mediaType) {
        // image, video, audio and gif map to .jpg, .mp4, .mp3 and .gif; any other media type gives
        // a file without extension.
        String extension = "image".equals(mediaType) ? ".jpg" : "video".equals(mediaType) ? ".mp4"
                : "audio".equals(mediaType) ? ".mp3" : "gif".equals(mediaType) ? ".gif" : "";
        // Named shared_<current millis><extension> inside the cache folder.
        File file = new File(context.getCacheDir(), "shared_" + System.currentTimeMillis() + extension);
        // Both streams close through try-with-resources. On an IOException the partly written file
        // stays in the cache and null is returned.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String writeBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        // Parent folders are created first, because FileOutputStream fails when they are missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value; JPEG is written at quality 90.
            bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static File imagesDir(Context context) {
        // Path only; writeBitmap creates the folder when saving.
        return new File(getExternalMediaDir(context), "valneLio" + File.separator + "Images");
    }

    public static String saveBitmapAsJpeg(Context context, Bitmap bitmap) {
        // Returns an absolute file path, or null when writing failed.
        return writeBitmap(new File(imagesDir(context), "img_" + System.currentTimeMillis() + ".jpg"), bitmap, Bitmap.CompressFormat.JPEG);
    }

    /** Returns a file:// uri string, which callers Uri.parse. */
    public static String saveBitmapAsPng(Context context, Bitmap bitmap) {
        File file = new File(imagesDir(context), "img_" + System.currentTimeMillis() + ".png");
        // The file uri is built only when writeBitmap succeeded.
        return writeBitmap(file, bitmap, Bitmap.CompressFormat.PNG) == null ? null : Uri.fromFile(file).toString();
    }

    /** A cache file, e.g. an upload thumbnail. */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        // Cache files can be deleted by the system when storage runs low.
        return writeBitmap(new File(context.getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg"), bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static String saveBitmapWithName(Context context, Bitmap bitmap, String name) {
        // The same name writes the same file, replacing the earlier image, and getPublicImagePath
        // finds it again by that name.
        return writeBitmap(new File(imagesDir(context), name + ".jpg"), bitmap, Bitmap.CompressFormat.JPEG);
    }

    /** The path saveBitmapWithName used for this name, or null when no such file exists. */
    public static String getPublicImagePath(Context context, String name) {
        File file = new File(imagesDir(context), name + ".jpg");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /** The image from Fresco's disk cache, or null when it is not cached. */
    public static Bitmap fetchCachedBitmap(Context context, String url) {
        // The key is built the way the image pipeline keys encoded images, so the url must match
        // the one the image was originally requested with.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), context);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
        if (resource == null) return null;
        // Decodes the cached bytes at full size; decodeFile returns null for data it cannot
        // decode.
        return BitmapFactory.decodeFile(((FileBinaryResource) resource).getFile().getAbsolutePath());
    }

    /** Blocking download; call off the main thread. */
    public static Bitmap downloadBitmap(String url) {
        try {
            // An error status makes getInputStream throw IOException, which returns null like any
            // other I/O failure.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the body is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Disconnects after the stream is closed, whether decoding succeeded or not.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File gifDir(Context context) {
        // Creates valneLio/Gifs under the media folder on each call, so both GIF helpers can rely
        // on it.
        File dir = new File(getExternalMediaDir(context), "valneLio" + File.separator + "Gifs");
        dir.mkdirs();
        return dir;
    }

    public static File getGifFile(Context context, String name) {
        // Returns the file even when it does not exist yet, for example as a write target;
        // findGifFile is the lookup that returns null for a missing file.
        return new File(gifDir(context), name);
    }

    public static File findGifFile(Context context, String name) {
        File file = new File(gifDir(context), name);
        return file.exists() ? file : null;
    }

    public static String buildS3Url(String fileName, String bucket) {
        // With a debug endpoint from ApiUrls, the bucket becomes the first path segment under it.
        // Otherwise the bucket is the host name in the ap-south-1 region, with the file name as
        // the path.
        String debugS3 = ApiUrls.getDebugS3Endpoint();
        if (debugS3 != null) return debugS3 + "/" + bucket + "/" + fileName;
        return "https://" + bucket + ".s3.ap-south-1.amazonaws.com/" + fileName;
    }

    public static String buildStaticS3Url(Context context, String key) {
        // The static bucket name comes from the aws_s3_bucket_name_static string resource.
        return buildS3Url(key, context.getString(R.string.aws_s3_bucket_name_static));
    }

    public static JsonObject parseJsonObject(String json) {
        // Throws a Gson exception for malformed text, and IllegalStateException for valid JSON
        // that is not an object, such as an array.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    // ---------- sharing ----------

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lists each app that accepts plain text, titled with share_using.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }

    /** Shares the images with the caption, straight to WhatsApp when asked and installed. */
    public static void shareImages(Activity activity, String text, ArrayList<Uri> uris, boolean toWhatsApp) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app read content uris in the list.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When toWhatsApp is false or the package is not installed, the system chooser is shown
        // instead.
        if (toWhatsApp && isPackageInstalled("com.whatsapp", activity)) {
            intent.setPackage("com.whatsapp");
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
        }
    }

    private static String postShareText(Context context, Post post) {
        // The result is the post_share_first_text string with the sender's name, a colon, then the
        // web base address, the post's web path and ?ref=share. The sender must be non-null.
        return context.getString(R.string.post_share_first_text, post.getSender().getName()) + ": "
                + ApiUrls.getWebBaseUrl() + post.getWebPath() + "?ref=share";
    }

    public static void sharePost(Context context, Post post) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, postShareText(context, post));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
    }

    public static void sharePostViaOtherApps(Activity activity, Post post) {
        // Same result as sharePost.
        sharePost(activity, post);
    }

    /** Header of a check-in share: who checked in where. */
    public static String buildPostHeaderText(Context context, Post post) {
        // Uses the temple's name when the post has a temple object, otherwise the post title.
        String place = post.getTempleObj() != null ? post.getTempleObj().getName() : post.getTitle();
        return context.getString(R.string.checkin_share_header, post.getSender().getName(), place);
    }

    /**
     * How a post is shared: 0 text only, 1 images, 2 video, 3 link only, 4 gif, 5 anything else
     * (audio, ...), by the type of its first attachment.
     */
    public static int getPostType(Post post) {
        // Only the first attachment decides: a post with a video followed by images gives 2.
        if (post.getAttachments() == null || post.getAttachments().isEmpty()) return 0;
        String type = post.getAttachments().get(0).getType();
        if ("image".equals(type)) return 1;
        if ("video".equals(type)) return 2;
        // youtube attachments count as links.
        if ("link".equals(type) || "youtube".equals(type)) return 3;
        if ("gif".equals(type)) return 4;
        return 5;
    }

    /** Only posts the server knows (saved, not deleted) count a share. */
    public static boolean isPostPlayable(Post post, Context context) {
        return post != null && post.getId() > 0 && !post.isDeleted();
    }

    // ---------- actions ----------

    private static <T> Callback<T> actionCallback(final ActionListener listener) {
        // One callback for all server actions. A 2xx reply calls onConfirm; a non-2xx reply or a
        // network failure calls onCancel. The body is not read.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) listener.onConfirm();
                else listener.onCancel();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onCancel();
            }
        };
    }

    /** Follows the user; onConfirm when the server accepts, onCancel otherwise. */
    public static void followUserWithName(Context context, long userId, String name, ActionListener listener) {
        // The viewer id comes from the stored userId.
        followUserById(context, getUserId(context), userId, listener);
    }

    public static void followUserById(Context context, long viewerId, long targetId, ActionListener listener) {
        // Runs asynchronously; on Android, Retrofit delivers the listener call on the main thread.
        ValneLioApplication.getRetrofit().create(FollowApi.class).follow(viewerId, targetId)
                .enqueue(AppUtils.<NotificationAck>actionCallback(listener));
    }

    /** Asks first; onConfirm once the server removed the post, onCancel when declined or failed. */
    public static void deletePost(final Context context, final Post post, int position, final ActionListener listener) {
        // Nothing is sent until the user taps yes. Dismissing the dialog without a button calls
        // neither listener method.
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_post_confirm)
                .setPositiveButton(R.string.yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Post removal sends the post id first, then the viewer id.
                        ValneLioApplication.getRetrofit().create(PostsApi.class).remove(post.getId(), getUserId(context))
                                .enqueue(AppUtils.<NotificationAck>actionCallback(listener));
                    }
                })
                .setNegativeButton(R.string.noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void confirmDeleteComment(final Context context, final Comment comment, int position, final ActionListener listener) {
        // Same flow as deletePost: the request goes out only after yes, and a dismissal without a
        // button reports nothing.
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_comment_confirm)
                .setPositiveButton(R.string.yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here the viewer id comes first and the comment id second, the reverse of
                        // the post call.
                        ValneLioApplication.getRetrofit().create(CommentsApi.class).remove(getUserId(context), comment.getId())
                                .enqueue(AppUtils.<NotificationAck>actionCallback(listener));
                    }
                })
                .setNegativeButton(R.string.noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /** A comment tap opens the post with its comments. */
    public static void handlePostAction(Context context, Post post) {
        ActivityNavigator.openPostCommentSection(context, post);
    }

    // ---------- temples ----------

    /** Any membership of the viewer in this temple. */
    public static boolean isTempleMember(Temple temple) {
        return temple.getUserMembership() != null;
    }

    public static boolean isTempleJoined(Temple temple) {
        // The status must be exactly "joined"; a membership with any other status gives false.
        return temple.getUserMembership() != null && "joined".equals(temple.getUserMembership().getStatus());
    }

    /** The viewer founded (administers) this temple. */
    public static boolean isTempleAdmin(Temple temple) {
        return temple.getUserMembership() != null && temple.getUserMembership().isFounder();
    }

    /** The signed-in user is in the temple's admin list. */
    public static boolean isCurrentUserAdmin(Temple temple) {
        // A temple without an admin list counts as having no admins for this check.
        if (temple.getAdminsList() == null) return false;
        // Compares against the stored userId, which is 0 while nobody is signed in.
        long userId = getUserId(ValneLioApplication.getAppContext());
        for (Member admin : temple.getAdminsList()) {
            if (admin.getId() == userId) return true;
        }
        return false;
    }

    // ---------- audio ----------

    public static long getTotalAudioPlayedTime(Context context) {
        // Read as a long, so writers must store a Long under this key.
        return getLongPref(context, "totalAudioPlayedTime");
    }

    public static void resetAudioPlayedTime(Context context) {
        // 0L keeps the entry a Long, so getTotalAudioPlayedTime can read it back.
        putPreference(context, "totalAudioPlayedTime", 0L);
    }
}
