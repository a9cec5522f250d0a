/*
 * Robolectric tests of the temple admin request screen. Each test walks a signed-up user through
 * the request for temple 1, fills in the user's details and picks an ID photo and a temple letter
 * through the image picker. The test then runs the upload service by hand and checks what reaches
 * the stub server. The first test checks the stored request and the two S3 uploads. The second
 * deletes the picked files before upload and checks that the spinner goes away and no request is
 * stored. bothDocumentsPicked builds the screen, and uploadStarted then finds the service start
 * that the screen queued.
 */
package com.valnelio.v2.Temples;

import static com.valnelio.v2.Temples.TempleScreens.grantLocation;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static com.valnelio.v2.Temples.TempleScreens.temple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import stubserver.Store;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;


@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleAdminCreationTest {

    /** Picks one photo in the app's image picker, as the picker returns it. */
    private static void pick(TempleAdminCreation screen, int buttonId, String name) throws Exception {
        // The photo is a real JPEG file in the app's cache directory, so the screen can read it
        // back from the path in the picker result; the failure test deletes these files by the
        // same names.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(buttonId).performClick();
        settle();
        // The click must start an activity for result; the result is sent back against that same
        // intent so the screen's result handling matches it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, AddPostActivityTest.pickedImage(photo.getPath()));
        settle();
    }

    /** The admin request for temple 1, the user's details filled in and both documents picked. */
    private static TempleAdminCreation bothDocumentsPicked() throws Exception {
        grantLocation();
        Activity splash = signedUp();
        ActivityNavigator.openTempleAdminCreation(splash, temple(1));
        TempleAdminCreation screen = next(splash);
        // The first next tap moves past the opening step; the user-info fragment is looked up only
        // after settling, once it is attached.
        screen.findViewById(R.id.nextButtonView).performClick();
        settle();
        // The step is found by type among the manager's fragments; findFirst().get() throws if
        // that step is not showing, so the test stops here.
        Fragment info = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valnelio.v2.Temples.AdminSteps.AdminCreationUserInfo).findFirst().get();
        // The box is checked and all three fields are filled before next is tapped; the same three
        // values are asserted later in the stored request.
        info.getView().<CheckBox>findViewById(R.id.checkBoxView).setChecked(true);
        info.getView().<EditText>findViewById(R.id.userNameText).setText("Ramesh");
        info.getView().<EditText>findViewById(R.id.phoneText).setText("9876543210");
        info.getView().<EditText>findViewById(R.id.emailText).setText("ramesh@mail.example");
        info.getView().findViewById(R.id.nextButtonView).performClick();
        settle();
        // Each document goes through its own select button, the ID first and then the letter.
        pick(screen, R.id.selectIdButtonView, "id");
        pick(screen, R.id.selectLetterButtonView, "letter");
        return screen;
    }

    /** The upload service's start, as Android would hand it on. */
    private static Intent uploadStarted() {
        // Started services queue up on the application; each call pops one, so the loop discards
        // other services until it reaches the UploadService start.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()))
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return upload;
    }

    @Test
    public void adminRequestUploadsBothDocumentsAndReachesTheServer() throws Exception {
        TempleAdminCreation screen = bothDocumentsPicked();
        Fragment docs = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valnelio.v2.Temples.AdminSteps.AdminCreationUploadDocument).findFirst().get();
        docs.getView().findViewById(R.id.nextButtonView).performClick();
        settle();
        // The documents go to the upload service, as Android would start it; once both are
        // stored the screen sends the admin request with their URLs.
        Intent upload = uploadStarted();
        // Robolectric does not run started services on its own, so the test builds UploadService
        // with the captured intent and calls its start command with flags 0 and start id 1.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Polls for up to 10 settles until the store holds any admin request; a timeout is not
        // asserted here and shows up as the lookup below failing.
        for (int i = 0; i < 10 && StubServer.store().count("templeAdminRequests", x -> true) == 0; i++) settle();

        JsonObject request = StubServer.store().first("templeAdminRequests", Store.where("temple", 1));
        assertEquals("Ramesh", request.get("name").getAsString());
        assertEquals("9876543210", request.get("phone").getAsString());
        assertEquals("ramesh@mail.example", request.get("email").getAsString());
        // Both URLs are checked only for the "_prod" marker rather than for an exact value.
        assertTrue(request.get("idProofUrl").getAsString().contains("_prod"));
        assertTrue(request.get("templeLetterUrl").getAsString().contains("_prod"));
        // Exactly two PUTs to paths under s3/, one for each picked document.
        assertEquals(2, StubServer.store().count("requests", x -> x.get("method").getAsString().equals("PUT") && x.get("path").getAsString().startsWith("s3/")));
        // The thanks sheet closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.finishButtonView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedUploadTakesTheSpinnerAway() throws Exception {
        TempleAdminCreation screen = bothDocumentsPicked();
        Fragment docs = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valnelio.v2.Temples.AdminSteps.AdminCreationUploadDocument).findFirst().get();
        // The picked photos are gone from the phone by the time next is tapped, so the upload fails.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.jpg").delete();
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.jpg").delete();

        docs.getView().findViewById(R.id.nextButtonView).performClick();
        settle();
        Intent upload = uploadStarted();
        // The spinner is taken as the latest dialog right after the upload starts, before the
        // service runs.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Polls for up to 10 settles until the spinner hides, which the failed upload should
        // cause.
        for (int i = 0; i < 10 && spinner.isShowing(); i++) settle();

        assertFalse(spinner.isShowing());
        // With both uploads failed, no admin request reaches the stub server.
        assertEquals(0, StubServer.store().count("templeAdminRequests", x -> true));
    }
}
