/*
 * Exercises the actions a temple page offers besides its feed. about() opens temple 1 on its About
 * tab and returns that tab's fragment. The cover photo test first founds a new temple through the
 * add-temple form by picking a map point and submitting a name. It then replaces the cover with a
 * generated JPEG that passes through the picker result, the crop screen and UploadService, and
 * checks the temple/update request against the stored temple. The second test follows the
 * complaint and directions buttons to the intents they start.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import static com.valnelio.v2.Temples.TempleScreens.addTempleForm;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.ProfileScreens;
import com.valnelio.Activities.ValnelioMapsActivity;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;
import stubserver.StubServer;

/** The temple page's own actions: the founder's cover photo, complaint mail and directions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleHomeActionsTest {

    /** Opens temple 1 (Shiv Mandir) the way a temple row does, on its About tab. */
    private static AboutTempleFragment about() throws Exception {
        Activity splash = signedUp();
        ActivityNavigator.openTempleFeed(splash, 1);
        TempleHomeFeedActivity home = next(splash);
        // Item 1 of the page's ViewPager is the About tab; the fragment is then found by its type
        // among the activity's fragments rather than by position.
        home.<ViewPager>findViewById(R.id.container).setCurrentItem(1);
        settle();
        return (AboutTempleFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AboutTempleFragment).findFirst().get();
    }

    /**
     * Native graphics mode lets the Bitmap below be drawn and compressed into real JPEG bytes for
     * the picker and crop steps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void founderChangesTheCoverPhoto() throws Exception {
        // A user who adds a temple founds it; the form then opens its page.
        ParentForFragmentActivity form = addTempleForm();
        form.findViewById(R.id.emptyMapView).performClick();
        settle();
        // The map screen is started for a result, so its intent is read from the for-result queue
        // and later fed back with the map screen's own result code and intent.
        Intent pickPoint = shadowOf(form).getNextStartedActivityForResult().intent;
        ValnelioMapsActivity maps = Robolectric.buildActivity(ValnelioMapsActivity.class, pickPoint).setup().get();
        maps.findViewById(R.id.share_button).performClick();
        settle();
        shadowOf(form).receiveResult(pickPoint, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        settle();
        form.<EditText>findViewById(R.id.nameTextView).setText("Hanuman Garhi");
        // The submit button is looked for inside whichever fragment's view holds the name field,
        // so the click lands on the form just filled in and not on another fragment's
        // share_button.
        form.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null && f.getView()
                .findViewById(R.id.nameTextView) != null).findFirst().get().getView().findViewById(R.id.share_button).performClick();
        settle();
        // The new temple's id is read from the store by its name, so the later update request can
        // be matched to this temple.
        long temple = StubServer.store().first("temples", Store.where("name", "Hanuman Garhi")).get("id").getAsLong();
        TempleHomeFeedActivity home = next(form);
        View addPhoto = home.findViewById(R.id.temple_add_photo_button);
        assertEquals(View.VISIBLE, addPhoto.getVisibility());

        addPhoto.performClick();
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        File photo = new File(home.getCacheDir(), "cover.jpg");
        // A 64 by 48 ARGB_8888 bitmap filled with one colour and saved at JPEG quality 90 gives
        // the crop screen a small but real image file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 140, 30));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file reaches the page as an ordinary picker result; the page then starts the
        // crop screen without asking for a result, so that intent comes from
        // getNextStartedActivity.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, AddPostActivityTest.pickedImage(photo.getPath()));
        Intent cropping = shadowOf(home).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // The crop screen's action is found by its "Crop" label, and its result is handed back to
        // the page under the same cropping intent so Robolectric matches it to the page's request.
        ProfileScreens.withText(crop.getWindow().getDecorView(), "Crop").get(0).performClick();
        shadowOf(home).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent upload;
        // Other services may have started meanwhile, so started services are drained until one
        // targets UploadService.
        do upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()));
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // The request may not be recorded right after the start command, so settling repeats up to
        // ten times until a temple/update request shows up.
        for (int i = 0; i < 10 && StubServer.store().count("requests", Store.where("path", "temple/update")) == 0; i++) settle();

        JsonObject sent = StubServer.store().first("requests", Store.where("path", "temple/update")).getAsJsonObject("params");
        assertEquals(temple, sent.get("temple").getAsLong());
        assertTrue(sent.get("imageUrl").getAsString().contains("_prod"));
        // The URL sent must equal the one the store now holds for this temple, which shows the
        // update was applied there.
        assertEquals(sent.get("imageUrl").getAsString(), StubServer.store().get("temples", temple).get("imageUrl").getAsString());
    }

    @Test
    public void complaintAndDirectionsLeaveForMailAndMaps() throws Exception {
        // The maps package is installed on Robolectric's package manager before the page opens;
        // the directions intent checked later must target exactly that package.
        PackageInfo mapsApp = new PackageInfo();
        mapsApp.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mapsApp);
        AboutTempleFragment about = about();

        about.getView().findViewById(R.id.complaintButton).performClick();
        settle();
        Intent chooser = shadowOf(about.getActivity()).getNextStartedActivity();
        // The mail intent comes wrapped in a chooser, so the real one is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the address, so it must equal the support
        // email string.
        assertEquals(about.getString(R.string.supportEmail), mail.getData().getSchemeSpecificPart());
        // The sender's details follow, as an attachment or, without writable storage, in the text.
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The expected prefix formats the complaint string with the temple's name and its id as
        // the text "1".
        assertTrue(text, text.startsWith(about.getString(R.string.aboutTempleComplaintString, "Shiv Mandir", "1")));

        about.getView().findViewById(R.id.directions).performClick();
        settle();
        Intent directions = shadowOf(about.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The space in the temple name appears percent-encoded as %20 in the geo URI's query.
        assertEquals("geo:0,0?z=15&q=25.3109,83.0107(Shiv%20Mandir)", directions.getData().toString());
    }
}
