/*
 * A Robolectric test for the photo frame mini app, from picking a photo to sharing the framed
 * result. A media store provider holding one photo stands in for the device's, the photo's file is
 * written from the embedded PNG, and the frame screen is opened by deep link. The picker, the
 * stickers editor and the share chooser each start from the intent the previous screen recorded,
 * and their results are passed back with receiveResult. Native graphics mode and the Fresco memory
 * shadow are set for the image work these screens do.
 */
package com.valnelio.MiniAppNative.FrameMiniApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.R;
import com.valnelio.ShadowNativeMemoryChunk;
import com.valnelio.Stickers.Activities.StickersActivity;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp", shadows = ShadowNativeMemoryChunk.class,
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class FrameMiniAppActivityTest {

    /** A 1x1 PNG. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";

    /**
     * Shared with DeviceMedia, which reads it on each query, so it must be set before the picker
     * queries the store.
     */
    private static File photo;

    /** The device's media store, holding one photo. */
    public static class DeviceMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes the caller's projection, so the eight row values are matched to
            // its columns by position. addRow throws if the projection has a different number of
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "temple", photo.getAbsolutePath(), photo.length(), "b1", "Camera", 1700000000L, 0});
            return cursor;
        }
        /**
         * Writes are not supported: insert returns null, and delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Thirty rounds advance the main looper 1.5 s in all, and the 20 ms real sleeps give other
     * threads time to post back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void aPickedPhotoIsFramedShownAndShared() throws Exception {
        // The photo goes into the app's files directory so that the path the provider reports
        // exists and has a length.
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temple.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Granted before any screen opens so that no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://frameMiniApp");
        FrameMiniAppActivity frames = Robolectric.buildActivity(FrameMiniAppActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();

        // Pick the photo.
        frames.findViewById(R.id.tv_upload_photo).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivity();
        ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class, pick).setup().get();
        settle();
        // The picker's screen: a done button above the list of the device's photos.
        LinearLayout pickerScreen = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView media = (ListView) pickerScreen.getChildAt(1);
        // Selects the first photo; the done button then returns it as the picker's result.
        media.performItemClick(media.getChildAt(0), 0, 0);
        pickerScreen.getChildAt(0).performClick();
        // The picker's result reaches the frame screen only through this call, and the screen then
        // starts the stickers editor.
        shadowOf(frames).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Frame it and save.
        Intent edit = shadowOf(frames).getNextStartedActivity();
        assertEquals(StickersActivity.class.getName(), edit.getComponent().getClassName());
        StickersActivity editor = Robolectric.buildActivity(StickersActivity.class, edit).setup().get();
        settle();
        // Saving returns RESULT_OK with the framed image's path in the PHOTO extra, and that file
        // must not be empty.
        editor.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String framed = shadowOf(editor).getResultIntent().getStringExtra("PHOTO");
        assertTrue(new File(framed).length() > 0);
        // Handing the editor's result back makes the frame screen show the preview.
        shadowOf(frames).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // The framed photo is shown and shared.
        assertEquals(View.VISIBLE, frames.findViewById(R.id.preview_layout_container).getVisibility());
        assertNotNull(((ImageView) frames.findViewById(R.id.iv_frame_photo_preview)).getDrawable());
        frames.findViewById(R.id.share_on_others_container).performClick();
        // The share button starts a chooser wrapping the send intent, and the first entry in its
        // stream list is the framed file.
        Intent chooser = shadowOf(frames).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(framed, images.get(0).getPath());
    }
}
