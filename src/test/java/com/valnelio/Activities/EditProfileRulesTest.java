/*
 * Checks three rules of the edit profile screen. open() passes splash, records the signed-up
 * user's id in me, opens the screen, and lets it settle. The gender test shows that only the last
 * radio picked is sent. The photo test follows the pick result through the cropper and the upload
 * service until the user's image URL changes on the server. The empty-name test shows that the
 * screen stays open, a toast explains the limit, and no update request is recorded.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class EditProfileRulesTest {

    /**
     * Set by open(), so it is only meaningful after open() has run in the same test.
     */
    private long me;

    private EditProfileActivity open() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        me = AppUtils.getUserId(splash);
        ActivityNavigator.openEditProfile(splash);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        return screen;
    }

    @Test
    public void theGenderPickedAmongTheRadiosIsSent() throws Exception {
        EditProfileActivity screen = open();
        ((TextView) screen.findViewById(R.id.input_name)).setText("Sita Ram");
        RadioButton male = screen.findViewById(R.id.maleRadioButton);
        RadioButton female = screen.findViewById(R.id.femaleRadioButton);
        male.performClick();
        // Clicking female after male unchecks male, since the two radios are exclusive.
        female.performClick();
        assertFalse(male.isChecked());

        screen.findViewById(R.id.done_action).performClick();
        ProfileScreens.settle();

        assertTrue(screen.isFinishing());
        assertEquals("female", StubServer.store().get("users", me).get("gender").getAsString());
    }

    /**
     * Native graphics mode makes Bitmap compression write real JPEG bytes, which the cropper has
     * to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAndCroppedPhotoIsUploadedAndBecomesTheProfilePhoto() throws Exception {
        EditProfileActivity screen = open();
        // Granted up front, so the photo button goes on to the picker instead of depending on a
        // permission prompt.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.change_profile_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "me.jpg");
        // A 64×64 orange image saved to the cache directory, so the picked path points to a real
        // file.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 20));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Plays the picker's answer back to the screen, which then starts the cropper.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, AddPostActivityTest.pickedImage(photo.getPath()));

        Intent cropping = shadowOf(screen).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // Taps the cropper's button found by its "Crop" text, which sets the crop screen's result.
        ProfileScreens.withText(crop.getWindow().getDecorView(), "Crop").get(0).performClick();
        // Forwards the crop screen's own result code and intent, as the system would on return.
        shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent upload = shadowOf(screen.getApplication()).getNextStartedService();
        // Other services may have been started first, so started services are skipped until the
        // upload service appears.
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()))
            upload = shadowOf(screen.getApplication()).getNextStartedService();
        // Creates the service and delivers one start command (flags 0, start id 1), so the upload
        // runs inside the test.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Waits up to ten settles while the user's image URL still ends in avatar.png, the value
        // it had before the upload.
        for (int i = 0; i < 10 && StubServer.store().get("users", me).get("imageUrl").getAsString().endsWith("avatar.png"); i++)
            ProfileScreens.settle();

        assertTrue(StubServer.store().get("users", me).get("imageUrl").getAsString().contains("_prod"));
    }

    @Test
    public void aTooShortNameIsRefusedAndNothingIsSent() throws Exception {
        EditProfileActivity screen = open();
        // Counted before the attempt, so the final check shows that no new update request was
        // sent.
        int updates = StubServer.store().count("requests", Store.where("path", "user/update"));
        ((TextView) screen.findViewById(R.id.input_name)).setText("");

        screen.findViewById(R.id.done_action).performClick();
        ProfileScreens.settle();

        assertFalse(screen.isFinishing());
        // The refusal is reported with the name-limit string resource as the latest toast.
        assertEquals(screen.getString(R.string.profile_name_limit_text), ShadowToast.getTextOfLatestToast());
        assertEquals(updates, StubServer.store().count("requests", Store.where("path", "user/update")));
    }
}
