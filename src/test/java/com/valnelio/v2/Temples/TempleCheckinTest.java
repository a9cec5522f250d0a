package com.valnelio.v2.Temples;

import static com.valnelio.v2.Temples.TempleScreens.fix;
import static com.valnelio.v2.Temples.TempleScreens.grantLocation;
import static com.valnelio.v2.Temples.TempleScreens.laidOut;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleCheckinTest {

    @Test
    public void checkinListsTheTempleWithin200mAndOpensTheCheckinPostWithItsMap() throws Exception {
        grantLocation();
        Activity splash = signedUp();
        ActivityNavigator.openTempleCheckin(splash);
        TempleCheckin checkin = next(splash);
        int maps = StubServer.store().count("requests", Store.where("path", "maps/api/staticmap"));

        // 120 m from Shiv Mandir; the other temples are hundreds of kilometres away.
        fix(checkin, 25.3120, 83.0107);
        settle();
        RecyclerView list = laidOut(checkin.findViewById(R.id.temples_list));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shiv Mandir", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.temple_name_text_view)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemParentView).performClick();
        settle(); settle();
        TempleScreens.dumpRequests();
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent post = TempleScreens.started(checkin);

        assertEquals(maps + 1, StubServer.store().count("requests", Store.where("path", "maps/api/staticmap")));
        assertEquals(AddPostActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getBooleanExtra("isCheckinPost", false));
        assertEquals(1L, post.getLongExtra("TEMPLE_ID", 0));
        ArrayList<String> images = post.getStringArrayListExtra("imageUrlsList");
        assertTrue(new File(images.get(0)).length() > 0);
    }
}
