/*
 * Wraps each OkHttp call made through this interceptor with connection housekeeping, an offline
 * check, auth and tracing headers, and analytics. intercept evicts pooled connections after a gap
 * of 45 seconds or more and refuses the call when offline. It then sends the request built by
 * buildRequest under a fresh UUID while DeviceBandwidthSampler measures throughput. Success or
 * failure is reported on a low-priority pool thread as a Firebase Analytics event, then passed to
 * toEventJson and onEventLogged. The authorization value and the time of the last response are
 * static, so every instance shares them.
 */
package com.valnelio.Utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.duration.DurationFormatter;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestLoggingInterceptor implements Interceptor {

    private Context context;
    /**
     * Built lazily by buildRequest as userId:versionName:authToken; the empty string marks it for
     * rebuilding on the next authenticated request.
     */
    private static String cachedAuth = "";
    /**
     * Starts at 0, so the first intercept after process start sees a gap far above 45 seconds and
     * evicts the pool; it is set only after a response is returned, never on the exception path.
     */
    private static long lastRequestTimeMillis;


    private DurationFormatter eventTracker;

    /**
     * The context serves preferences, package lookups and the online check, and is cast to
     * ValneLioApplication when repeated authorization headers are reported; that cast sits inside
     * a catch that prints and ignores any exception.
     */
    public RequestLoggingInterceptor(Context context) {
        this.context = context;
        eventTracker = new DurationFormatter(context);


    }

    /**
     * Empties the shared authorization value so the next authenticated buildRequest recomputes it
     * from current preferences; until then a changed token or user id is not picked up.
     */
    public static void clearAuthCache() {
        cachedAuth = "";

    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // Example: last response at 10,000 ms and this call at 60,000 ms gives 50,000 >= 45,000,
        // so all pooled connections are evicted and this request opens a fresh one.
        if (System.currentTimeMillis() - lastRequestTimeMillis >= 45000) {
            //45 seconds since the last request
            if(ValneLioApplication.okHttpClient!=null){
                ValneLioApplication.okHttpClient.connectionPool().evictAll();
            }

        }

        // This offline exception is thrown before the try block, so it is not logged as a failed
        // response and the bandwidth sampler is never started.
        NetworkUtils.refresh();
        if (!NetworkUtils.isOnline(context)) {
            ValneLioApplication.onClientOffline();
            throw new ValneLioIOException("Client is offline");
        }
        long startTime = System.currentTimeMillis();

        // The same UUID goes into the request-uuid header and the analytics bundle, so a logged
        // event can be matched to its request.
        String requestUuid = UUID.randomUUID().toString();
        try {
            // Sampling spans chain.proceed and is stopped on both the success and the exception
            // path, so it does not stay running into the next call.
            DeviceBandwidthSampler.getInstance().startSampling();
            Response response = chain.proceed(buildRequest(chain, requestUuid));
            double speed = 0;


            if (DeviceBandwidthSampler.getInstance().isSampling()) {
                DeviceBandwidthSampler.getInstance().stopSampling();

                // Divides kilobits per second by 8 to get kilobytes per second, e.g. 800 kbps
                // gives 100.0; speed stays 0 if sampling had already ended.
                speed = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond() * 0.125;
            }

            if (response != null) {
                final long receivedAtMillis = System.currentTimeMillis();
                final Response responseCopy = response;
                final long startMillis = startTime;
                final double speedInKb = speed;
                String errorText = null;
                // peekBody copies the error body without consuming it, so the caller can still
                // read the response; only the resulting String is handed to the background task.
                if (!response.isSuccessful()) {
                    try {
                        errorText = response.peekBody(Long.MAX_VALUE).string();
                    } catch (IOException e) {
                        errorText = e.getMessage();
                    }
                }
                final String errorBody = errorText;



                AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", responseCopy.request().url().toString());
                        // timeTaken covers header building and the whole downstream chain, while
                        // sentRequestAtMillis and receivedResponseAtMillis carry OkHttp's own send
                        // and receive timestamps.
                        bundle.putLong("timeTaken", receivedAtMillis - startMillis);
                        bundle.putLong("userId", AppUtils.getUserId(ValneLioApplication.getAppContext()));
                        bundle.putInt("code", responseCopy.code());
                        bundle.putString("networkType", AppUtils.getNetworkType());
                        bundle.putLong("sentRequestAtMillis", responseCopy.sentRequestAtMillis());
                        bundle.putLong("receivedResponseAtMillis", responseCopy.receivedResponseAtMillis());
                        bundle.putString("connectionQuality", ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name());
                        bundle.putString("speedKB", speedInKb + "");
                        bundle.putString("requestUuid", requestUuid);
                        bundle.putString("timeRange", DurationFormatter.formatDuration(receivedAtMillis - startMillis));
                        if (!responseCopy.isSuccessful()) {

                            bundle.putString("error", errorBody);

                        }
                        // isSuccessful means a code from 200 to 299; every other code is logged as
                        // API_RESPONSE_FAILED with the peeked error body attached.
                        if (responseCopy.isSuccessful()) {

                            ValneLioApplication.firebaseAnalytics.logEvent(AnalyticsEvents.API_RESPONSE_RECEIVED, bundle);
                            toEventJson(AnalyticsEvents.API_RESPONSE_RECEIVED, bundle);
                            onEventLogged();
                        } else {
                            ValneLioApplication.firebaseAnalytics.logEvent(AnalyticsEvents.API_RESPONSE_FAILED, bundle);
                            toEventJson(AnalyticsEvents.API_RESPONSE_FAILED, bundle);
                            onEventLogged();

                        }

                    }


                });

            }
            lastRequestTimeMillis = System.currentTimeMillis();
            try {
                // More than one authorization value on the request attached to the response is
                // reported as MULTIPLE_AUTH_IN_HEADER; any exception here is printed and the
                // response is still returned.
                int numPayloadAuths = response.request().headers("authorization").size();//multiple authorization header check

                if (numPayloadAuths > 1) {
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("authCount", String.valueOf(response.request().headers("authorization").size()));
                    ValneLioApplication application = ((ValneLioApplication) context);
                    application.trackEvent(AnalyticsEvents.MULTIPLE_AUTH_IN_HEADER, eventParams);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;


        } catch (Exception e) {

            // Any exception from buildRequest or chain.proceed lands here; the sampler is stopped
            // the same way as on success.
            double speed = 0;
            if (DeviceBandwidthSampler.getInstance().isSampling()) {
                DeviceBandwidthSampler.getInstance().stopSampling();

                speed = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond() * 0.125;
            }
            final long startMillis = startTime;
            final double speedInKb = speed;
            final String uuid = requestUuid;
            final Exception finalException = e;

            AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                @Override
                public void run() {
                    long endTime = System.currentTimeMillis();
                    Bundle bundle = new Bundle();

                    // Uses the original chain request because no response exists; getMessage may
                    // return null, which putString accepts.
                    bundle.putString("url", chain.request().url().toString());
                    bundle.putLong("timeTaken", endTime - startMillis);
                    bundle.putLong("userId", AppUtils.getUserId(ValneLioApplication.getAppContext()));
                    bundle.putString("networkType", AppUtils.getNetworkType());
                    bundle.putString("connectionQuality", ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name());
                    bundle.putString("speedKB", speedInKb + "");
                    bundle.putString("requestUuid", uuid);
                    bundle.putString("timeRange", DurationFormatter.formatDuration(endTime - startMillis));
                    try {
                        bundle.putString("reason", finalException.getMessage());
                    } catch (Exception ex) {
                    }

                    ValneLioApplication.firebaseAnalytics.logEvent(AnalyticsEvents.API_RESPONSE_FAILED, bundle);
                    toEventJson(AnalyticsEvents.API_RESPONSE_FAILED, bundle);
                    onEventLogged();


                }
            });
            // Evicts all pooled connections after a failure so the next call opens a new
            // connection instead of reusing a pooled one.
            if (ValneLioApplication.okHttpClient != null) {

                ValneLioApplication.okHttpClient.connectionPool().evictAll();

            }
            e.printStackTrace();
            Crashlytics.logException(e);
            // This rethrow compiles through Java's precise rethrow, since the try body can throw
            // only IOException or unchecked exceptions; callers get the original exception.
            throw e;
        }

    }



    private Request buildRequest(Chain chain, String uuid) {
        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "Not_installed";
        }
        Request request;
        // A stored token of "0" sends only the version name as authorization, with no user id or
        // token.
        if (AppUtils.getStringPref(context, "authToken").equals("0")) {
            request = chain.request()
                    .newBuilder()
                    .header("authorization", versionName)
                    .header("request-uuid", uuid)
                    .header("x-mm-agent", "okhttp")
                    .build();

        } else {
            if (cachedAuth.equals("")) {
                // Example: user id 42 and token abc give "42:<versionName>:abc", which is reused
                // by later requests until clearAuthCache empties it.
                cachedAuth = AppUtils.getUserId(context) + ":" + versionName + ":" + AppUtils.getStringPref(context, "authToken");
            }
            // header() replaces any existing value of the same name, so the caller's
            // authorization, request-uuid and x-mm-agent values are overwritten.
            request = chain.request()
                    .newBuilder()
                    .header("authorization", cachedAuth)
                    .header("request-uuid", uuid)
                    .header("x-mm-agent", "okhttp")
                    .build();

        }


        if (request.headers("authorization").size() > 1) {
            request = chain.request()
                    .newBuilder()
                    .header("authorization", cachedAuth)
                    .header("request-uuid", uuid)
                    .header("x-mm-agent", "okhttp")
                    .build();
        }

        return request;
    }


    /**
     * Puts the event name under eventName and copies each bundle entry beside it; a JSONException
     * stops the copy and returns the object filled so far.
     */
    private static JSONObject toEventJson(String eventName, Bundle bundle) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("eventName", eventName);
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                eventJson.put(key, bundle.get(key));
            }
        } catch (JSONException e) {

        }
        return eventJson;
    }

    // No-op hook called after each event has been logged.
    static void onEventLogged() {
    }


}
