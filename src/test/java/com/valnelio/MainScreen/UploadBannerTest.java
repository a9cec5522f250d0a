/*
 * Follows a photo post from the add-post screen to the home feed. The post is submitted, and the
 * UploadService intent it starts is run by hand once home is resumed. The page's upload banner
 * must show the posting text and then hide. The reloaded feed must then put the post first, and
 * tapping its author's name must open a profile that lists the post exactly once. The settle
 * helper, the frame rule and the home and photo setup all come from AddPostActivityTest.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnelio.Activities.ProfileScreens;
import com.valnelio.Activities.UserProfileParentActivity;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/** A photo post as the home screen shows it: the upload banner's progress, then the post on top of the feed and on the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class UploadBannerTest {

    @Rule
    public final AddPostActivityTest.FramesFollowTheClock frames = new AddPostActivityTest.FramesFollowTheClock();

    @Test
    public void photoPostShowsItsUploadOnTheBannerThenTopsTheFeedAndTheProfile() throws Exception {
        ShantiActivity home = AddPostActivityTest.home();
        ImageFile photo = new ImageFile();
        photo.setPath(AddPostActivityTest.picture().getPath());
        AddPostActivity addPost = AddPostActivityTest.picked(home, R.id.photoOption, "image", photo);
        addPost.<EditText>findViewById(R.id.postDesView).setText("Morning aarti");
        addPost.findViewById(R.id.addPostButton).performClick();
        AddPostActivityTest.settle();
        Intent upload;
        // Started services are taken in order until the UploadService intent appears, skipping any
        // other service the submit started.
        do upload = shadowOf(addPost).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()));
        assertTrue(addPost.isFinishing());
        // Home is restarted and resumed before the upload runs, so the banner and feed below are
        // read on a resumed screen.
        AddPostActivityTest.homeScreen.restart().resume();
        AddPostActivityTest.settle();

        ViewPager pager = home.findViewById(R.id.viewPager);
        View page = pager.getChildAt(pager.getCurrentItem());
        View banner = page.findViewById(R.id.videoUploadProgressRelativeLayout);
        TextView bannerText = page.findViewById(R.id.videoUploadProgressTextView);
        // Starting the service by hand is what runs the upload; the banner views are looked up
        // first so they can be watched while it runs.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        boolean progressShown = false;
        // Keeps going while post/add has not reached the server or the banner is still visible,
        // for at most 200 rounds of 50 ms looper time; progressShown becomes true once any round
        // sees the banner showing the posting string.
        for (int i = 0; i < 200 && (StubServer.store().count("requests", Store.where("path", "post/add")) == 0 || banner.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            progressShown |= banner.isShown() && bannerText.getText().toString().equals(home.getString(R.string.videoUploadProgressPosting));
            Thread.sleep(25);
        }
        AddPostActivityTest.settle();

        assertTrue(progressShown);
        assertEquals(View.GONE, banner.getVisibility());

        // The feed reloads with the new post as its first post; its author's name opens the profile, which lists it.
        RecyclerView feed = page.findViewById(R.id.posts_list_recycler_view);
        // The first laid-out child that has a user-name view is taken as the first post, skipping
        // any rows above it that lack one.
        View firstPost = null;
        for (int i = 0; i < feed.getChildCount() && firstPost == null; i++)
            if (feed.getChildAt(i).findViewById(R.id.mm_post_user_name_view) != null) firstPost = feed.getChildAt(i);
        assertTrue(HomeFeedTest.texts(firstPost), HomeFeedTest.texts(firstPost).contains("Morning aarti"));
        firstPost.findViewById(R.id.mm_post_user_name_view).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfileParentActivity.class.getName(), profile.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the profile screen is built from it
        // here.
        UserProfileParentActivity screen = Robolectric.buildActivity(UserProfileParentActivity.class, profile).setup().get();
        AddPostActivityTest.settle();
        assertEquals(1, ProfileScreens.withText(screen.findViewById(R.id.viewPager), "Morning aarti").size());
    }
}
