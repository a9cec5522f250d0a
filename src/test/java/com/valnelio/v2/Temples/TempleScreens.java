package com.valnelio.v2.Temples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.AddPost.AddPostActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the temple screens' tests: sign-up, opening a screen as the app does, settling, location fixes. */
public final class TempleScreens {
    private TempleScreens() {
    }

    /** A signed-up user with a created profile, on the splash screen that signed them up. */
    public static Activity signedUp() throws Exception {
        return AddPostActivityTest.signedUpActiveUser();
    }

    /** Runs the main looper (clock included) while the stub backend answers on its own threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next screen that {@code from} starts, waiting for the answers it waits on. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) Thread.sleep(20);
        }
        if (intent == null) throw new AssertionError("nothing was started from " + from);
        return intent;
    }

    /** Builds and resumes the activity that {@code from} started next, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = started(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** The temple as the server sends it (what a list row or the temple page holds). */
    public static com.valnelio.Models.Temple temple(long id) throws Exception {
        long me = com.valnelio.Application.ValneLioApplication.getCurrentUser().getId();
        try (java.io.Reader in = new java.io.InputStreamReader(new java.net.URL(
                stubserver.StubServer.baseUrl() + "temple/get?temple=" + id + "&user=" + me).openStream())) {
            return new com.google.gson.Gson().fromJson(in, com.valnelio.Models.Temple.class);
        }
    }

    /**
     * Fresco's default pipeline keeps fetched images in native memory, whose library Robolectric
     * cannot load, and transcodes with native code; the host gives it Java heap buffers and Java code instead, so images can be fetched and decoded.
     */
    public static void imagesInJavaMemory() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app, com.facebook.imagepipeline.core.ImagePipelineConfig
                .newBuilder(app).setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Gives a GPS fix to the LocationManager of the screen's own context. */
    public static void fix(Context screen, double lat, double lng) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle();
    }

    /** The add-temple form of a signed-up user whose phone stands at a point in Ayodhya. */
    public static com.valnelio.Activities.ParentForFragmentActivity addTempleForm() throws Exception {
        grantLocation();
        Activity splash = signedUp();
        com.valnelio.util.ActivityNavigator.openAddTempleFragment(splash);
        com.valnelio.Activities.ParentForFragmentActivity form = next(splash);
        fix(form, 26.7960, 82.1950);
        return form;
    }

    /** Lays a list out at a phone's size so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
