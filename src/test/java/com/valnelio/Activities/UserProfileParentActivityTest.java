/*
 * Robolectric tests of the user profile screen against the stub server's store. Helpers sign a
 * user up through the splash screen, add other users straight into the users collection, and build
 * the profile from the intent the navigator starts, then settle before any read. Tests act on the
 * screen by following, blocking through the options dialog, sharing and tapping stats. They check
 * both the records the server stored and the views or intents the screen produced. A user the
 * server does not know, looked up by id or by friendly id, has to show the error layout with retry
 * hidden.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class UserProfileParentActivityTest {

    /**
     * Splash runs until it starts its next screen, so the returned activity belongs to a signed-up
     * user and can start further screens.
     */
    static SplashActivity signedUp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        return splash;
    }

    static long otherUser(String name) {
        JsonObject u = new JsonObject();
        u.addProperty("name", name);
        // Appending nanoTime makes each friendly id unique, so calling this twice with the same
        // name still gives two separate ids.
        u.addProperty("friendlyId", name.toLowerCase() + System.nanoTime());
        u.addProperty("bio", "Bhakti every day");
        u.addProperty("imageUrl", "");
        // The object returned by the store's add carries the id the store assigned, and callers
        // use it as the user's id.
        return StubServer.store().add("users", u).get("id").getAsLong();
    }

    static UserProfileParentActivity open(Intent intent) throws InterruptedException {
        // setup drives the activity to resumed, and settle then lets the profile load get its
        // answer.
        UserProfileParentActivity screen = Robolectric.buildActivity(UserProfileParentActivity.class, intent).setup().get();
        ProfileScreens.settle();
        return screen;
    }

    /** Taps the clickable part of the stats line that holds the given label. */
    static void tapStat(UserProfileParentActivity screen, String label) {
        TextView stats = screen.findViewById(R.id.statsText);
        // The cast relies on the stats text being Spanned, since its tappable parts are
        // ClickableSpans.
        Spanned text = (Spanned) stats.getText();
        // indexOf gives the label's first character, or -1 if the label is absent; then no span
        // can match and nothing is tapped.
        int at = text.toString().indexOf(label);
        // Every span that covers that character is clicked: with the label at 12, a span over 10
        // to 20 is clicked but a span over 0 to 9 is not.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.getSpanStart(span) <= at && at < text.getSpanEnd(span)) span.onClick(stats);
    }

    @Test
    public void followingAnotherUserFromTheProfileIsSentAndTheFollowersLinkOpensTheirFollowers() throws Exception {
        SplashActivity splash = signedUp();
        long me = AppUtils.getUserId(splash);
        long meera = otherUser("Meera");

        ActivityNavigator.openUserProfile(splash, meera, "Meera");
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());
        TextView name = screen.findViewById(R.id.profileNameText);
        assertTrue(name.getText().toString().contains("Meera"));
        // A visible content layout shows that the profile loaded and is not showing an error.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
        TextView follow = screen.findViewById(R.id.followButton);
        assertEquals(screen.getString(R.string.follow), follow.getText().toString());

        follow.performClick();
        ProfileScreens.settle();

        // Exactly one follow record exists for this pair, so one tap stored the follow once.
        assertEquals(1, StubServer.store().count("follows", Store.where("follower", me, "followee", meera)));
        // The button text changing to unfollow shows the screen updated its state after the
        // follow.
        assertEquals(screen.getString(R.string.unfollow), follow.getText().toString());
        tapStat(screen, screen.getString(R.string.followers));
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(FollowersActivity.class.getName(), list.getComponent().getClassName());
        // The followers stat sends list type 2 along with the user whose list to show; the
        // following stat below sends type 1.
        assertEquals(2, list.getIntExtra("INTENT_KEY_LIST_TYPE", -1));
        assertEquals(meera, list.getLongExtra("INTENT_KEY_USER", 0));
        tapStat(screen, screen.getString(R.string.following));
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("INTENT_KEY_LIST_TYPE", -1));
    }

    @Test
    public void blockingAnotherUserFromTheOptionsIsSentAndShowsTheUnblockButton() throws Exception {
        android.app.Activity splash = com.valnelio.AddPost.AddPostActivityTest.signedUpActiveUser();
        long me = AppUtils.getUserId(splash);
        long ravi = otherUser("Ravi");
        ActivityNavigator.openUserProfile(splash, ravi, "Ravi");
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());

        screen.findViewById(R.id.optionsText).performClick();
        // The first item of the options dialog is chosen, and the positive button then confirms
        // it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ProfileScreens.settle();

        // Exactly one block record is stored for this pair of users.
        assertEquals(1, StubServer.store().count("blocks", Store.where("blocker", me, "blockee", ravi)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unblockButton).getVisibility());
        // Unblock shown and profile actions hidden, checked together, mean the screen switched to
        // the blocked state.
        assertEquals(View.GONE, screen.findViewById(R.id.profileActionsLayout).getVisibility());
    }

    @Test
    public void ownProfileListsItsPostsWithASavedTabAndSharesItsLink() throws Exception {
        SplashActivity splash = signedUp();
        long me = AppUtils.getUserId(splash);
        HomeFeedTest.storeTextPost(me, "Temple visit", "");
        ActivityNavigator.openUserProfile(splash, me, "me");
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The viewer's own profile has two tabs, and the second one is saved posts.
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.user_profile_tab_saved), tabs.getTabAt(1).getText().toString());
        // The post stored for this user before the profile opened has to show once inside the
        // pager.
        assertEquals(1, ProfileScreens.withText(screen.findViewById(R.id.viewPager), "Temple visit").size());
        screen.findViewById(R.id.shareButton).performClick();
        ProfileScreens.settle();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // The started intent wraps the real share intent in EXTRA_INTENT, as a chooser does, so
        // the text is read from that inner intent.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is URL-encoded and %3D is '=', so this checks for an invitedBy parameter equal
        // to the user's id.
        assertTrue(text, text.contains("invitedBy%3D" + me));
        screen.findViewById(R.id.avatarImage).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // On the viewer's own profile the follow button opens profile editing instead of
        // following.
        screen.findViewById(R.id.followButton).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileOpenedByFriendlyIdShowsTheirNameAndOffersToFollowThem() throws Exception {
        SplashActivity splash = signedUp();
        long meera = otherUser("Meera");
        // The friendly id is read back from the store, so it includes the nanoTime suffix that
        // otherUser added.
        ActivityNavigator.openUserProfileByFriendlyId(splash, StubServer.store().get("users", meera).get("friendlyId").getAsString());
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());

        // The header name together with the offer to follow shows that the friendly-id lookup
        // found the other user and not the viewer's own profile.
        assertEquals("Meera", ((TextView) screen.findViewById(R.id.collapsedNameText)).getText().toString());
        assertEquals(screen.getString(R.string.follow), ((TextView) screen.findViewById(R.id.followButton)).getText().toString());
    }

    @Test
    public void aUserTheServerDoesNotKnowShowsTheErrorWithoutRetry() throws Exception {
        SplashActivity splash = signedUp();
        // This friendly id was never added to the store, so the server has no such user.
        ActivityNavigator.openUserProfileByFriendlyId(splash, "nobody-here");
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(screen.getString(R.string.non_existent_user_text), ((TextView) screen.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.retryButton).getVisibility());
    }

    @Test
    public void aUserOpenedByAnIdTheServerDoesNotKnowShowsTheErrorWithoutRetry() throws Exception {
        SplashActivity splash = signedUp();
        // This id was never added by any test here, so the store is expected to have no such user.
        ActivityNavigator.openUserProfile(splash, 987654321L, "Ghost");
        UserProfileParentActivity screen = open(shadowOf(splash).getNextStartedActivity());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(screen.getString(R.string.non_existent_user_text), ((TextView) screen.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.retryButton).getVisibility());
    }
}
