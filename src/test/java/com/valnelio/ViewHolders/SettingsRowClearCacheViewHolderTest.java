/*
 * Writes a 2 MiB file under the app cache's images folder and opens settings through
 * ActivityNavigator. It then scrolls the settings list until the clear-cache row is bound and
 * checks the row's size label. Finally it checks that a click deletes the file, resets the label
 * and shows the confirmation toast.
 */
package com.valnelio.ViewHolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.ProfileScreens;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SettingsRowClearCacheViewHolderTest {

    @Test
    public void cacheRowShowsTheCachesSizeAndClearsIt() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        File cached = new File(splash.getCacheDir(), "images/old.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2 * 1024 * 1024 = 2,097,152 zero bytes; the title must read "2.00 MB", so a megabyte
            // here counts 1024 * 1024 bytes.
            out.write(new byte[2 * 1024 * 1024]);
        }
        ActivityNavigator.openSettings(splash);
        Intent open = shadowOf(splash).getNextStartedActivity();
        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, open).setup().get();
        ProfileScreens.settle();
        RecyclerView list = screen.findViewById(R.id.settings_recycler_view);
        TextView clear = null;
        // The row may lie below the first screen, so up to 20 scrolls of 600 px each are tried,
        // with a settle after each so newly shown rows bind.
        for (int i = 0; i < 20 && (clear = list.findViewById(R.id.clear_cache_size)) == null; i++) {
            list.scrollBy(0, 600);
            ProfileScreens.settle();
        }
        assertNotNull(clear);
        // The title is a sibling of the size view, found through their shared parent.
        TextView title = ((android.view.View) clear.getParent()).findViewById(R.id.clear_cache_textview);
        assertEquals("Cache (2.00 MB)", title.getText().toString());

        clear.performClick();

        assertFalse(cached.exists());
        // The same title view is read again, so the row must refresh its label in place after
        // clearing.
        assertEquals("Cache (0.00 MB)", title.getText().toString());
        assertEquals(screen.getString(R.string.cacheClearedMsg), ShadowToast.getTextOfLatestToast());
    }
}
