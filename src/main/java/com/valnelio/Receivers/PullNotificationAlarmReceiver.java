/*
 * Runs on each repeating alarm and, when no push notification has been shown and no activity has
 * stopped within the stored threshold, fetches a generic notification from the server and hands it
 * to the push-notification handler. schedule registers the repeating alarm, and each firing lands
 * in onReceive, which checks the stored timestamps before doing any network work. The fetched JSON
 * "data" object is flattened into a string-valued map so that
 * MyFirebaseMessagingService.handleDataPayload can treat it like a push data payload.
 */
package com.valnelio.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Api.ConfigApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Services.MyFirebaseMessagingService;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PullNotificationAlarmReceiver extends BroadcastReceiver {
    /**
     * Request code of the alarm's PendingIntent; because schedule reuses it with the same intent
     * and FLAG_UPDATE_CURRENT, a later call replaces the earlier alarm instead of adding a second
     * one.
     */
    public static int pullRequestCode = 102;

    /** Repeats this alarm every intervalMillis, as the server's pullNotificationTryInterval asks. */
    public static void schedule(Context context, long intervalMillis) {
        PendingIntent pending = PendingIntent.getBroadcast(context, pullRequestCode,
                new Intent(context, PullNotificationAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + intervalMillis, intervalMillis, pending);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("alarm","PullNotificationAlarmReceiver");
        long pullNotificationThreshold = AppUtils.getLongPref(context, "pullNotificationThreshold");
        long lastPushNotificationShownTS = AppUtils.getLongPref(context, "lastPushNotificationShownTS");
        // No push shown yet: push the timestamp into the future so no pull notification is fetched
        if(lastPushNotificationShownTS == 0){
            // With a threshold of 3600000 ms the stored value becomes now + 3601000, so the
            // difference computed below is negative and never exceeds the threshold.
            lastPushNotificationShownTS = System.currentTimeMillis() + pullNotificationThreshold + 1000;
        }
        long currentTS = System.currentTimeMillis();


        // Both gaps must exceed the threshold: with a 30-minute threshold, a push 45 minutes ago
        // and an activity stop 2 hours ago lead to a fetch, but an activity stop 10 minutes ago
        // skips it.
        if(((currentTS - lastPushNotificationShownTS) > pullNotificationThreshold) && ((currentTS - AppUtils.getLongPref(context, "lastActivityStoppedTS")) > pullNotificationThreshold)) {
            NetworkUtils.refresh();
            if (NetworkUtils.isOnline(context)) {
                Retrofit retrofit = ValneLioApplication.getRetrofit();
                ConfigApi configApi = retrofit.create(ConfigApi.class);
                // The request is asynchronous, so onReceive returns before either callback runs.
                configApi.getGenericNotification().enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JsonObject jsonObject = response.body();
                                Gson gson = new Gson();
                                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                                // Gson reads a Map<String, Object> with numbers as Double, objects
                                // as LinkedTreeMap and arrays as lists, which is why the loop
                                // below branches on those types; a body without "data" throws here
                                // and is caught below.
                                Map<String, Object> payload = gson.fromJson(jsonObject.get("data").toString(), type);

                                // Convert the payload values to strings, as a push data payload would have them
                                Map<String, String> mapWithStringValues = new HashMap<>();
                                String stringValue;
                                for (Map.Entry<String, Object> entry : payload.entrySet()) {
                                    stringValue = "";
                                    // The fractional part is dropped, so 1.5E12 becomes
                                    // "1500000000000" and 3.7 becomes "3". Booleans become
                                    // "true"/"false"; arrays and nulls fall through to an empty
                                    // string.
                                    if (entry.getValue() instanceof Double) {
                                        stringValue = String.valueOf(((Double)entry.getValue()).longValue());
                                    } else if (entry.getValue() instanceof String) {
                                        stringValue = entry.getValue().toString();
                                        if(stringValue == null || stringValue.equals(""))
                                            stringValue = String.valueOf(entry.getValue());
                                    } else if (entry.getValue() instanceof Boolean) {
                                        stringValue = entry.getValue().toString();
                                    } else if (entry.getValue() instanceof LinkedTreeMap) {
                                        // Nested objects are sent as their own JSON
                                        stringValue = gson.toJson(entry.getValue());
                                    }
                                    // Every key is kept, so unsupported value types still arrive
                                    // as empty strings.
                                    mapWithStringValues.put(entry.getKey(), stringValue);
                                }

                                // The service is built directly rather than started by the system,
                                // so it is given the application context before the payload is
                                // handled.
                                MyFirebaseMessagingService firebaseMessagingService = new MyFirebaseMessagingService();
                                firebaseMessagingService.setContext(ValneLioApplication.getAppContext());
                                firebaseMessagingService.handleDataPayload(mapWithStringValues);
                            } catch (Exception e) {
                                // Parsing or handling failures are only logged; the next alarm
                                // tries again.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network failures are only logged and are not retried until the next
                        // alarm fires.
                        t.printStackTrace();
                    }
                });
            }
        }
    }
}
