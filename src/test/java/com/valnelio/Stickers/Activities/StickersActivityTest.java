/*
 * Drives the photo editor from the post composer. A picked photo goes to StickersActivity through
 * the decorate tooltip. The tests check that the editor's saved result replaces the composer's
 * photo, and that a canvas tap shows the delete control for an overlay but not for the photo. Both
 * tests build the editor from the exact intent the composer started, so its extras are the ones
 * the composer sends, and they call AddPostActivityTest.settle() after each action before reading
 * views. tap() sends a raw down and up pair straight to the sticker view, so the editor's own
 * touch handling picks what was hit.
 */
package com.valnelio.Stickers.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class StickersActivityTest {

    @Test
    public void decoratedPhotoReplacesThePickedOne() throws Exception {
        ImageFile photo = new ImageFile();
        photo.setPath(AddPostActivityTest.picture().getPath());
        AddPostActivity addPost = AddPostActivityTest.picked(AddPostActivityTest.home(), R.id.photoOption, "image", photo);

        addPost.findViewById(R.id.decorateImageToolTipView).performClick();
        Intent decorate = shadowOf(addPost).getNextStartedActivity();
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, decorate).setup().get();
        AddPostActivityTest.settle();
        stickers.findViewById(R.id.save_button).performClick();
        AddPostActivityTest.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        // The "PHOTO" extra is a URI string, so its path is taken through Uri.parse before the
        // file is looked for on disk.
        String edited = shadowOf(stickers).getResultIntent().getStringExtra("PHOTO");
        assertTrue(new File(android.net.Uri.parse(edited).getPath()).exists());
        // Robolectric matches this result to the composer's request by the same decorate intent;
        // passing any other intent would not reach the composer's result handler.
        shadowOf(addPost).receiveResult(decorate, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        assertEquals(edited, addPost.getSelectedImagePaths().get(0));
    }

    private static void tap(StickersActivity stickers, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and a zero meta state, and the up comes 50 ms later at
        // the same point, so the pair reads as a tap with no movement.
        stickers.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AddPostActivityTest.settle();
    }

    @Test
    public void tappingThePhotoAfterATextOffersNoDeleteForThePhoto() throws Exception {
        ImageFile photo = new ImageFile();
        photo.setPath(AddPostActivityTest.picture().getPath());
        AddPostActivity addPost = AddPostActivityTest.picked(AddPostActivityTest.home(), R.id.photoOption, "image", photo);
        addPost.findViewById(R.id.decorateImageToolTipView).performClick();
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, shadowOf(addPost).getNextStartedActivity()).setup().get();
        AddPostActivityTest.settle();

        stickers.findViewById(R.id.text_menu_button).performClick();
        AddPostActivityTest.settle();
        // The text just added is the selected entity, so its center is the point the later tap
        // uses to land on the text rather than on the photo.
        PointF text = stickers.stickerView.getSelectedEntity().absoluteCenter();
        stickers.findViewById(R.id.frames_menu_button).performClick();
        AddPostActivityTest.settle();
        tap(stickers, text.x, text.y);
        assertTrue(stickers.deleteButton.isShown());
        // the photo, below the text: a delete offered here would remove the photo itself
        tap(stickers, stickers.stickerView.getWidth() / 2f, stickers.stickerView.getHeight() * 0.8f);
        assertFalse(stickers.deleteButton.isShown());
    }
}
