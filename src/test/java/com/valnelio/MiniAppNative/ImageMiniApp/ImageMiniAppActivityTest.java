/*
 * A Robolectric test for the daily image mini app. After sign-up it opens the screen by deep link,
 * forces the window visible so images load, then favourites, unfavourites and shares the first
 * image. After each tap it checks the stub server's favourites records and the favourite label's
 * colour, and it reads the share from the chooser intent the screen records.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.R;
import com.valnelio.ShadowNativeMemoryChunk;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp", shadows = ShadowNativeMemoryChunk.class,
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class ImageMiniAppActivityTest {

    /**
     * Forty rounds advance the main looper 2 s in all, and the 25 ms real sleeps let background
     * loading post back before each round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /**
     * Robolectric adds the activity's window without telling it that it is visible (the window
     * manager would), so image views never see themselves shown and Fresco never fetches.
     */
    private static void showWindow(android.app.Activity activity) {
        // dispatchAppVisibility is not public, so it is called by reflection on the decor view's
        // root.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Always the first row, which is the only image the list holds in this test.
     */
    private static TextView favourite(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.favouriteTextView);
    }

    @Test
    public void dailyImagesAreFavouritedUnfavouritedAndShared() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // Read once so that records on the stub server can be matched to this user.
        long user = AppUtils.getUserId(splash);
        new DeepLinkRouter(splash).route("valnelio://wallpaperApp");
        ImageMiniAppActivity screen = Robolectric.buildActivity(ImageMiniAppActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        showWindow(screen);
        settle();

        // The "all" tab holds the one image in the user's language (hi).
        RecyclerView list = screen.findViewById(R.id.rv_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // Favouriting stores one record for the user and image and turns the label orange.
        favourite(list).performClick();
        settle();
        assertEquals(1, StubServer.store().count("favourites", Store.where("user", user, "id0", 1)));
        assertEquals(ContextCompat.getColor(screen, R.color.orangePrimary), favourite(list).getCurrentTextColor());

        // A second tap on the same label leaves the user with no favourites and turns the label
        // gray.
        favourite(list).performClick();
        settle();
        assertEquals(0, StubServer.store().count("favourites", Store.where("user", user)));
        assertEquals(ContextCompat.getColor(screen, R.color.gray), favourite(list).getCurrentTextColor());

        // Sharing starts a chooser whose send intent carries the share text and a non-empty image
        // file in its stream list.
        list.getChildAt(0).findViewById(R.id.shareTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.dailyinspiration_sharetext), share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(images.get(0).getPath()).length() > 0);
    }
}
