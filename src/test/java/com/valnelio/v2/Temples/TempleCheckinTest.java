/*
 * Robolectric tests of the temple check-in screen. In each test a simulated GPS fix places the
 * phone relative to Shiv Mandir on the stub server, and the test then taps the listed temple. The
 * first test follows the tap into the check-in post. It checks the static map fetch, the post
 * screen's extras and the post/add body, whose map attachment must match one uploaded file. The
 * second puts the phone at the 200 m boundary, where the server still lists the temple but the
 * phone's own distance is too far. The test then expects the too-far dialog and no new screen.
 */
package com.valnelio.v2.Temples;

import static com.valnelio.v2.Temples.TempleScreens.fix;
import static com.valnelio.v2.Temples.TempleScreens.grantLocation;
import static com.valnelio.v2.Temples.TempleScreens.laidOut;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.google.gson.JsonObject;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.dialog.CheckinErrorDialog;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleCheckinTest {

    @Rule
    public final AddPostActivityTest.FramesFollowTheClock frames = new AddPostActivityTest.FramesFollowTheClock();

    @Test
    public void checkinListsTheTempleWithin200mAndPostsTheCheckinWithItsMap() throws Exception {
        grantLocation();
        Activity splash = signedUp();
        ActivityNavigator.openTempleCheckin(splash);
        TempleCheckin checkin = next(splash);
        // The static map request count is read before the fix so that the later assert demands
        // exactly one new map fetch caused by the tap.
        int maps = StubServer.store().count("requests", Store.where("path", "maps/api/staticmap"));

        // 120 m from Shiv Mandir; the other temples are hundreds of kilometres away.
        fix(checkin, 25.3120, 83.0107);
        settle();
        // laidOut measures and lays out the list so its rows are bound; without it
        // findViewHolderForAdapterPosition would have no holders to return.
        RecyclerView list = laidOut(checkin.findViewById(R.id.temples_list));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shiv Mandir", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.temple_name_text_view)).getText().toString());

        // Fresco is set up with Java-heap buffers before the tap, since the tap fetches and
        // decodes the map picture.
        TempleScreens.imagesInJavaMemory();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemParentView).performClick();
        // started keeps running the looper until the check-in screen starts an activity, which
        // waits on the map fetch.
        Intent post = TempleScreens.started(checkin);

        assertEquals(maps + 1, StubServer.store().count("requests", Store.where("path", "maps/api/staticmap")));
        assertEquals(AddPostActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getBooleanExtra("isCheckinPost", false));
        assertEquals(1L, post.getLongExtra("TEMPLE_ID", 0));
        ArrayList<String> images = post.getStringArrayListExtra("imageUrlsList");
        // The first image entry is a local file path that must hold data, meaning the map picture
        // was saved before the post screen opened.
        assertTrue(new File(images.get(0)).length() > 0);

        // The check-in post, as the app opens it, with the map picture uploaded and posted.
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, post).setup().get();
        settle();
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        Intent upload;
        // As in the admin test, started services are popped until the UploadService one, here from
        // the post screen's own shadow.
        do upload = shadowOf(addPost).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()));
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Polls for up to 10 settles until a post/add request is recorded.
        for (int i = 0; i < 10 && StubServer.store().count("requests", Store.where("path", "post/add")) == 0; i++) settle();

        JsonObject sent = StubServer.store().first("requests", Store.where("path", "post/add")).getAsJsonObject("body");
        assertEquals("checkin", sent.get("postType").getAsString());
        assertEquals(1L, sent.get("temple").getAsLong());
        String map = sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("url").getAsString();
        // The attachment URL must end with the last segment of exactly one PUT path, slash
        // included; for example, a PUT to s3/a/b.jpg gives "/b.jpg". The URL itself is the failure
        // message.
        assertTrue(map, StubServer.store().count("requests", x -> x.get("method").getAsString().equals("PUT")
                && map.endsWith(x.get("path").getAsString().substring(x.get("path").getAsString().lastIndexOf('/')))) == 1);
    }

    @Test
    public void aTempleTheServerListsButThePhoneFindsOver200mAwayGetsTheTooFarDialog() throws Exception {
        grantLocation();
        Activity splash = signedUp();
        ActivityNavigator.openTempleCheckin(splash);
        TempleCheckin checkin = next(splash);

        // Due east of Shiv Mandir: 199.8 m on the server's sphere, 200.2 m on the phone's ellipsoid.
        fix(checkin, 25.3109, 83.0107 + 0.001988);
        RecyclerView list = laidOut(checkin.findViewById(R.id.temples_list));
        // Row 0 exists only because the server still lists the temple at this distance; the
        // phone's check then refuses it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemParentView).performClick();
        settle();

        Dialog far = ShadowDialog.getLatestDialog();
        assertTrue(far instanceof CheckinErrorDialog);
        assertEquals(checkin.getString(R.string.checkInErrorFarTitle, "Shiv Mandir"),
                ((TextView) far.findViewById(R.id.titleView)).getText().toString());
        // Nothing is started, so the check-in post never opens for a temple the phone finds too
        // far away.
        assertNull(shadowOf(checkin).getNextStartedActivity());
    }
}
