/*
 * Robolectric tests of the temple info form fragment inside ParentForFragmentActivity, in edit
 * mode and in add mode. Edit mode opens for a temple fetched from the stub server. Add mode uses
 * addTempleForm, whose phone stands in Ayodhya. The tests type into the form's fields and tap the
 * fragment's share button. They then read the stub store's recorded temple/edit requests or its
 * stored temples. The cases cover prefilled values and a sent edit, a photo removed before saving,
 * an empty name refused without a request, and an address filled from a map point that ends with
 * the new temple opening. A failed address lookup leaves the map screen open.
 */
package com.valnelio.v2.Temples.TempleInfoForm;

import static com.valnelio.v2.Temples.TempleScreens.addTempleForm;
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
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.ValnelioMapsActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;
import com.valnelio.v2.Temples.TempleScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleInfoFormFragmentTest {

    /**
     * The temple is fetched from the stub server as a list row would hold it and passed to
     * openAddTemple, which opens the form in edit mode.
     */
    private ParentForFragmentActivity editTemple(long id) throws Exception {
        Activity splash = signedUp();
        ActivityNavigator.openAddTemple(splash, temple(id));
        return next(splash);
    }

    /** The form's own view (the host screen has a toolbar of its own with the same ids). */
    private static android.view.View form(ParentForFragmentActivity host) {
        // findFirst().get() throws if the form fragment is not attached, so a missing form fails
        // the test here.
        return host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TempleInfoFormFragment).findFirst().get().getView();
    }

    private static int edits() {
        // Counts recorded temple/edit requests; the tests use it to compare before and after and
        // to index the newest edit.
        return StubServer.store().count("requests", Store.where("path", "temple/edit"));
    }

    @Test
    public void editFormStartsWithTheTemplesValuesAndSendsTheChange() throws Exception {
        ParentForFragmentActivity form = editTemple(2);
        EditText name = form.findViewById(R.id.nameTextView);
        assertEquals("Krishna Mandir", name.getText().toString());
        assertEquals("Mathura", form.<EditText>findViewById(R.id.cityTextView).getText().toString());
        // Temple 2 has no phone in the stub data, so the field starts empty rather than holding a
        // placeholder.
        assertEquals("", form.<EditText>findViewById(R.id.phoneTextView).getText().toString());

        name.setText("Shri Krishna Janmabhoomi Mandir");
        form(form).findViewById(R.id.share_button).performClick();
        settle();

        // The newest edit is taken by index count minus one, so edits recorded earlier in the
        // store do not matter; untouched fields such as city and pincode must still be sent.
        JsonObject sent = StubServer.store().find("requests", Store.where("path", "temple/edit")).get(edits() - 1)
                .getAsJsonObject("params");
        assertEquals("Shri Krishna Janmabhoomi Mandir", sent.get("name").getAsString());
        assertEquals("Mathura", sent.get("city").getAsString());
        assertEquals("281001", sent.get("pincode").getAsString());
        // The stub server applied the change to its stored temple 2, not only to the recorded
        // request.
        assertEquals("Shri Krishna Janmabhoomi Mandir", StubServer.store().get("temples", 2).get("name").getAsString());
    }

    @Test
    public void photoRemovedBeforeSavingIsNotSent() throws Exception {
        grantLocation();
        ParentForFragmentActivity form = editTemple(4);
        // The photo list is laid out so its first row exists; that row's add control opens the
        // picker.
        androidx.recyclerview.widget.RecyclerView photos = TempleScreens.laidOut(form.findViewById(R.id.photoRecyclerView));
        photos.getChildAt(0).findViewById(R.id.addPhotoView).performClick();
        settle();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(form.getCacheDir(), "front.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result goes back against the same picker intent so the form handles it as its own
        // request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, AddPostActivityTest.pickedImage(photo.getPath()));
        Intent upload;
        // Started services are popped until UploadService, which is then run by hand so the photo
        // is uploaded before it is removed.
        do upload = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()));
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        settle();

        // The list is laid out again because its rows changed after the upload; the first row's
        // remove control is tapped before saving.
        TempleScreens.laidOut(photos).getChildAt(0).findViewById(R.id.removePhotoView).performClick();
        settle();
        form(form).findViewById(R.id.share_button).performClick();
        settle();

        JsonObject sent = StubServer.store().find("requests", Store.where("path", "temple/edit")).get(edits() - 1)
                .getAsJsonObject("params");
        // The removed photo leaves imageUrl as an empty string in the sent edit.
        assertEquals("", sent.get("imageUrl").getAsString());
    }

    @Test
    public void emptyNameIsRefusedWithoutARequest() throws Exception {
        ParentForFragmentActivity form = editTemple(3);
        // The count is read before the name is cleared, so an equal count after the tap proves no
        // edit was sent.
        int before = edits();
        form.<EditText>findViewById(R.id.nameTextView).setText("");

        form(form).findViewById(R.id.share_button).performClick();
        settle();

        assertEquals(form.getString(R.string.templeInfoFormNoName), ShadowToast.getTextOfLatestToast());
        assertEquals(before, edits());
    }

    @Test
    public void newTempleTakesItsAddressFromTheMapPointAndOpensOnceAdded() throws Exception {
        ParentForFragmentActivity form = addTempleForm();
        // The signed-in user's id, which the new temple must record in addedBy.
        long me = ValneLioApplication.getCurrentUser().getId();

        form.findViewById(R.id.emptyMapView).performClick();
        settle();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form starts the map screen for a result; Robolectric does not pass results between
        // separately built activities, so the test builds it from the same intent.
        assertEquals(ValnelioMapsActivity.class.getName(), pick.getComponent().getClassName());
        ValnelioMapsActivity maps = Robolectric.buildActivity(ValnelioMapsActivity.class, pick).setup().get();
        maps.findViewById(R.id.share_button).performClick();
        settle();
        assertTrue(maps.isFinishing());
        // The map screen's result code and intent are copied by hand into the form, as Android
        // would deliver them.
        shadowOf(form).receiveResult(pick, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        settle();
        // The address fields are filled from the chosen map point, not typed by the test.
        assertEquals("Ram Path", form.<EditText>findViewById(R.id.address1TextView).getText().toString());
        assertEquals("Ayodhya", form.<EditText>findViewById(R.id.cityTextView).getText().toString());

        form.<EditText>findViewById(R.id.nameTextView).setText("Hanuman Garhi");
        form(form).findViewById(R.id.share_button).performClick();
        settle();

        // The first stored temple with the typed name is the one the form just added.
        JsonObject added = StubServer.store().first("temples", Store.where("name", "Hanuman Garhi"));
        assertEquals("Ayodhya", added.get("city").getAsString());
        assertEquals(me, added.get("addedBy").getAsLong());
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(TempleHomeFeedActivity.class.getName(), open.getComponent().getClassName());
        // The temple page opens for the new temple's id, read back from the store.
        assertEquals(added.get("id").getAsLong(), open.getLongExtra("TEMPLE_ID", 0));
    }

    @Test
    public void mapPointWithNoAddressSaysSoAndLetsTheUserTryAgain() throws Exception {
        ParentForFragmentActivity form = addTempleForm();
        form.findViewById(R.id.emptyMapView).performClick();
        settle();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ValnelioMapsActivity maps = Robolectric.buildActivity(ValnelioMapsActivity.class, pick).setup().get();

        // The address lookup can't reach the server, and the phone's geocoder knows no address there.
        StubServer.stop();
        maps.findViewById(R.id.share_button).performClick();
        settle();

        // The toast text is compared literally, not read from a string resource.
        assertEquals("Cant get address", ShadowToast.getTextOfLatestToast());
        // The loading dialog is dismissed and the map screen stays open, so the user can pick the
        // point again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(maps.isFinishing());
    }
}
