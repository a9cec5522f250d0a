package com.valnelio;

import com.valnelio.Application.ValneLioApplication;

import com.facebook.internal.FacebookInitProvider;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

/**
 * The app as the tests and the start runner run it: before it starts, its API base URL setting
 * (what EditApiBaseFragment saves) points at the stub backend on this machine. Robolectric gives
 * the app no native library folder, so Fresco's SoLoader runs in its test mode, and it starts no
 * content provider, so the manifest's FacebookInitProvider is started here, as Android would.
 * Retrofit picks its Android platform (callbacks on the main looper) by the VM name, which is set
 * to Android's here.
 */
public class StubbedApp extends ValneLioApplication {
    @Override
    public void onCreate() {
        // Retrofit delivers callbacks on the main thread only when it sees Android's VM name.
        System.setProperty("java.vm.name", "Dalvik");
        // Each test's app starts as a new process would: a fresh stub backend, and ButterKnife's click
        // debouncing switched on (Robolectric drops the post that would switch it on again after a
        // click that ends the previous test).
        StubServer.stop();
        // Frames come at a phone display's 60 per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(getString(R.string.preference_api_base_url_key), MODE_PRIVATE).edit()
                .putString("debugApiBaseUrl", StubServer.start()).commit();
        SoLoader.setInTestMode();
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.valnelio.FacebookInitProvider");
        super.onCreate();
    }
}
