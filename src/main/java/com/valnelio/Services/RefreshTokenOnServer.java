package com.valnelio.Services;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.firebase.jobdispatcher.q;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.util.AppUtils;

import h.d_2;
import h.l;

import org.json.JSONObject;

/**
 * Reports the device model, SDK level, stored "deviceToken", user id and app version to the
 * server. The report is skipped when the stored user id is 0.
 */
public class RefreshTokenOnServer extends q {
    @Override
    public final boolean a() {
        if (AppUtils.getUserId(ValneLioApplication.getAppContext()) != 0) {
            UserApi userApi = ValneLioApplication.getRetrofit().a(UserApi.class);
            // Stays null and is sent as null if the package lookup fails.
            String versionName = null;
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            userApi.devices(Build.MODEL, "android", Build.VERSION.SDK_INT,
                    AppUtils.getStringPref(this, "deviceToken"),
                    AppUtils.getUserId(this), versionName)
                    .a(new d_2<JSONObject>() {
                        @Override
                        public void a(h.b_2<JSONObject> call, l<JSONObject> response) {

                            // The response is only logged. Failures are ignored.
                            Log.d("CallBack", " response is " + response.c());
                        }

                        @Override
                        public void a(h.b_2<JSONObject> call, Throwable t) {
                        }
                    });
        }
        return false;
    }
}
