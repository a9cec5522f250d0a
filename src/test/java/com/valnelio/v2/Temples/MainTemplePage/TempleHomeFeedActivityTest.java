/*
 * Covers the temple home screen against StubServer's store: opening temples 1 and 2, sending a
 * prayer and a reaction, donating through the bottom sheet, joining, the member list online and
 * offline, the About tab's edit and leave actions, and the share link. openTemple() signs up,
 * records the new user's id in me and opens the temple the way a temple row does. Every store
 * query below that filters on me depends on it having run first. joinedTemple() also joins and
 * takes the welcome screen's start off the queue, so later checks of started activities see what
 * comes after it.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Modals.WelcomeToTempleModal;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.Members.TempleMemberActivity;
import com.valnelio.v2.Temples.TempleScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleHomeFeedActivityTest {

    /**
     * Set only by openTemple(), which joinedTemple() also calls.
     */
    private long me;

    /** Opens temple 1 (Shiv Mandir) the way a temple row does. */
    private TempleHomeFeedActivity openTemple() throws Exception {
        Activity splash = signedUp();
        // The id is read after sign-up so the store queries match the records this user's actions
        // create.
        me = ValneLioApplication.getCurrentUser().getId();
        ActivityNavigator.openTempleFeed(splash, 1);
        return next(splash);
    }

    /** Opens the temple, joins it and passes over the welcome screen that joining starts. */
    private TempleHomeFeedActivity joinedTemple() throws Exception {
        TempleHomeFeedActivity home = openTemple();
        home.findViewById(R.id.btn_join_temple).performClick();
        settle();
        // Joining starts the welcome screen. Reading that start here removes it, so the next
        // getNextStartedActivity call in a test returns the activity started after joining.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    @Test
    public void templeHomeShowsTheTempleAndSendsAPrayer() throws Exception {
        TempleHomeFeedActivity home = openTemple();
        assertEquals("Shiv Mandir", home.<TextView>findViewById(R.id.temple_name).getText().toString());

        home.<EditText>findViewById(R.id.enterPrayerET).setText("Sabka mangal ho");
        home.findViewById(R.id.send_prayer_button).performClick();
        settle();

        // Exactly one prayer must match this user, temple 1 and the typed title, so a duplicate
        // send would fail the count.
        assertEquals(1, StubServer.store().count("prayers", Store.where("user", me, "temple", 1, "title", "Sabka mangal ho")));
        RecyclerView feed = TempleScreens.laidOut(home.findViewById(R.id.templeFeedRV));
        // The feed is laid out before its adapter is read, and a count above zero shows it loaded
        // at least one row.
        assertTrue(feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void emptyPrayerIsRefusedWithoutARequest() throws Exception {
        TempleHomeFeedActivity home = openTemple();
        // The total across all users is taken before the click, so the check below catches any
        // prayer added at all.
        int prayers = StubServer.store().count("prayers", x -> true);

        home.findViewById(R.id.send_prayer_button).performClick();
        settle();

        assertEquals(home.getString(R.string.empty_prayer_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(prayers, StubServer.store().count("prayers", x -> true));
    }

    @Test
    public void reactionIsSentForTheTemple() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info for each source it is given; this
        // provider answers any source with a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        TempleHomeFeedActivity home = openTemple();
        LinearLayout reactions = home.findViewById(R.id.reactionsLayout);

        // The first child of the reactions row is the reaction sent; its inner parentView takes
        // the click.
        reactions.getChildAt(0).findViewById(R.id.parentView).performClick();
        settle();

        assertEquals(1, StubServer.store().count("templeReactions", Store.where("user", me, "temple", 1)));
    }

    @Test
    public void donationOfTenCoinsFromTheSheetIsSent() throws Exception {
        TempleHomeFeedActivity home = openTemple();
        home.findViewById(R.id.btn_donate).performClick();
        settle();
        // The sheet is looked up by the tag it is shown under, and its own btn_donate is clicked,
        // not the page's button that shares the id.
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("donateBottomSheet");

        // Choosing the ten-coin option first is what makes the stored donation carry coins = 10.
        sheet.getView().findViewById(R.id.select_ten_coins_tv).performClick();
        sheet.getView().findViewById(R.id.btn_donate).performClick();
        settle();

        assertEquals(1, StubServer.store().count("donations", Store.where("user", me, "temple", 1, "coins", 10)));
    }

    @Test
    public void donatingWithNoCoinsPickedSendsNothing() throws Exception {
        TempleHomeFeedActivity home = openTemple();
        home.findViewById(R.id.btn_donate).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("donateBottomSheet");

        // No amount is chosen before the click, so the enter-amount toast must show and nothing
        // may be stored for this user.
        sheet.getView().findViewById(R.id.btn_donate).performClick();
        settle();

        assertEquals(home.getString(R.string.enter_amount_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.store().count("donations", Store.where("user", me)));
    }

    @Test
    public void joiningWelcomesTheNewMemberWhoThenShowsInTheMemberList() throws Exception {
        TempleHomeFeedActivity home = openTemple();

        // The screen keeps the join button hidden (bindTemple); its click handler is the join.
        home.findViewById(R.id.btn_join_temple).performClick();
        settle();

        assertEquals(1, StubServer.store().count("members", Store.where("user", me, "temple", 1)));
        // This test opens the temple without joinedTemple(), so the welcome start is still queued
        // and is read here.
        Intent welcome = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeToTempleModal.class.getName(), welcome.getComponent().getClassName());
        // The welcome screen receives the temple's name through the "templeName" extra.
        assertEquals("Shiv Mandir", welcome.getStringExtra("templeName"));

        home.findViewById(R.id.members_container).performClick();
        TempleMemberActivity members = next(home);
        RecyclerView list = TempleScreens.laidOut(members.findViewById(R.id.rvMembers));
        // The admins heading, the no-admin row and the members heading, then each member.
        assertEquals(3 + StubServer.store().count("members", Store.where("temple", 1)), list.getAdapter().getItemCount());
    }

    @Test
    public void templeThatTakesNoDonationsOffersNoDonateButton() throws Exception {
        Activity splash = signedUp();
        // The stored temple 2 is edited in place before its page opens, so the page reads
        // donationEnabled as false.
        StubServer.store().get("temples", 2).addProperty("donationEnabled", false);
        ActivityNavigator.openTempleFeed(splash, 2);
        TempleHomeFeedActivity home = next(splash);

        assertEquals("Krishna Mandir", home.<TextView>findViewById(R.id.temple_name).getText().toString());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.btn_donate).getVisibility());
    }

    @Test
    public void offlineMemberListOffersARetry() throws Exception {
        TempleHomeFeedActivity home = joinedTemple();
        // Clearing the active network after joining but before the member list opens makes that
        // screen start with no connection.
        shadowOf((android.net.ConnectivityManager) home.getApplicationContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        home.findViewById(R.id.members_container).performClick();
        TempleMemberActivity members = next(home);

        TextView retry = members.findViewById(R.id.retry_message);
        assertEquals(android.view.View.VISIBLE, retry.getVisibility());
        assertEquals(members.getString(R.string.retryText), retry.getText().toString());
        // The progress bar must be gone while the retry message shows, so the two are never on
        // screen together.
        assertEquals(android.view.View.GONE, members.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aboutTabEditsAndLeavesTheTemple() throws Exception {
        // The joined version is used because leaving needs a membership to remove, and the welcome
        // start it queued is already consumed.
        TempleHomeFeedActivity home = joinedTemple();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.container);
        pager.setCurrentItem(1);
        settle();
        AboutTempleFragment about = (AboutTempleFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AboutTempleFragment).findFirst().get();
        assertEquals("Shiv Mandir", about.getView().<TextView>findViewById(R.id.nameTextView).getText().toString());

        about.getView().findViewById(R.id.editTempleInfoButton).performClick();
        settle();
        // Since joinedTemple() consumed the welcome start, the next started activity is the edit
        // screen.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentForFragmentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("openAddTemple", edit.getStringExtra("typeFragment"));

        about.getView().findViewById(R.id.leave_group_button).performClick();
        // Leaving asks for confirmation first; the positive button of the latest AlertDialog
        // confirms it.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, StubServer.store().count("members", Store.where("user", me, "temple", 1)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareLinkNamesTheTempleAndTheSharer() throws Exception {
        TempleHomeFeedActivity home = openTemple();

        home.findViewById(R.id.share_temple_icon).performClick();
        settle();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The inviter id may appear with '=' percent-encoded as %3D inside the link, or in plain
        // form, so both forms are accepted.
        assertTrue(text, text.contains("Shiv Mandir") && text.contains("invitedBy%3D" + me) || text.contains("invitedBy=" + me));
    }
}
