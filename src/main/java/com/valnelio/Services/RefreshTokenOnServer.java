/*
 * Reports this device's model, platform, SDK level, stored device token, user id and app version
 * to the server through UserApi, but only when a user id is stored. The request is enqueued
 * asynchronously, and its result is only logged.
 */
package com.valnelio.Services;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class RefreshTokenOnServer extends JobService {
    @Override
    public final boolean onStartJob(JobParameters job) {
        // A stored user id of 0 means no request is sent.
        if (AppUtils.getUserId(ValneLioApplication.getAppContext()) != 0) {
            UserApi userApi = ValneLioApplication.getRetrofit().create(UserApi.class);
            String versionName = null;
            try {
                // If the package lookup fails, versionName stays null and the request still goes
                // out.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            userApi.devices(Build.MODEL, "android", Build.VERSION.SDK_INT,
                    AppUtils.getStringPref(this, "deviceToken"),
                    AppUtils.getUserId(this), versionName)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<JSONObject> call, Response<JSONObject> response) {

                            Log.d("CallBack", " response is " + response.message());
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JSONObject> call, Throwable t) {
                        }
                    });
        }
        // Returning false tells the dispatcher the job is finished, even while the enqueued
        // request may still be running.
        return false;
    }

    /**
     * The report is not retried when the job is stopped.
     */
    @Override
    public final boolean onStopJob(JobParameters job) {
        return false;
    }
}
