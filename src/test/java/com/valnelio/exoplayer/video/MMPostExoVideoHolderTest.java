/*
 * Stores a video post, finds its thumbnail in the home feed's second tab and follows the tap into
 * PostDetailActivity. Through the ExoplayerManager instance for that screen, it then checks three
 * things: the detail row's player is visible, the post last handed to the manager is the stored
 * one, and the player is set to play with playback state 3.
 */
package com.valnelio.exoplayer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Fragments.MainTabs.VideoParentFragmentTest;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MMPostExoVideoHolderTest {

    /** A video post in the home feed, tapped as a user taps its thumbnail. */
    @Test
    public void aFeedVideoTappedPlaysInPlaceOnThePost() throws Exception {
        ShantiActivity home = HomeFeedTest.openHome(null);
        // The returned id is kept to compare with the entity the player ends up holding.
        long postId = VideoParentFragmentTest.storeVideoPost("Ganga aarti");
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        HomeFeedTest.settle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        RecyclerView list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
        View thumb = null;
        // The thumbnail may sit below the first rows, so up to 10 scrolls of 1500 px are tried,
        // each followed by a settle so newly bound rows are searched.
        for (int i = 0; i < 10 && thumb == null; i++) {
            thumb = list.findViewById(R.id.videoThumbnailPreviewLayout);
            if (thumb == null) { list.scrollBy(0, 1500); HomeFeedTest.settle(); }
        }
        thumb.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        HomeFeedTest.settle();

        // The selected post's video row plays in place and keeps playing once the full post loads
        RecyclerView rows = detail.findViewById(R.id.post_detail_recycler_view);
        View player = rows.findViewById(R.id.exoParentView);
        ExoplayerManager exo = ExoplayerManager.getInstance(detail);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The last entity in the manager's list is the one compared, so an earlier post handed to
        // the manager does not satisfy the check.
        assertEquals(postId, exo.getEntities().get(exo.getEntities().size() - 1).getId());
        assertTrue(exo.getPlayer().getPlayWhenReady());
        assertEquals(3, exo.getPlayer().getPlaybackState());
    }
}
