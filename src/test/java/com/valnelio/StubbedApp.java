package com.valnelio;

import com.valnelio.Application.ValneLioApplication;

import com.facebook.soloader.SoLoader;

import stubserver.StubServer;

/**
 * The app as the tests and the start runner run it: before it starts, its API base URL setting
 * (what EditApiBaseFragment saves) points at the stub backend on this machine. Robolectric gives
 * the app no native library folder, so Fresco's SoLoader runs in its test mode.
 */
public class StubbedApp extends ValneLioApplication {
    @Override
    public void onCreate() {
        getSharedPreferences(getString(R.string.preference_api_base_url_key), MODE_PRIVATE).edit()
                .putString("debugApiBaseUrl", StubServer.start()).commit();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
