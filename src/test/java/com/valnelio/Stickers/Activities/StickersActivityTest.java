package com.valnelio.Stickers.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
        String edited = shadowOf(stickers).getResultIntent().getStringExtra("PHOTO");
        assertTrue(new File(android.net.Uri.parse(edited).getPath()).exists());
        shadowOf(addPost).receiveResult(decorate, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        assertEquals(edited, addPost.getSelectedTags().get(0));
    }
}
