/*
 * Hosts one full-screen fragment, chosen by the "typeFragment" string extra in the launching
 * intent. onCreate reads that key once into fragmentType, and setupToolbar then sets or hides the
 * toolbar title. On first creation only, showInitialFragment adds the matching fragment to the
 * content container; both methods branch on the same set of strings, so a new screen needs a
 * branch in each. Back handling also reads fragmentType, adding a confirmation dialog for the
 * temple form and an exit animation for notifications. The audio, category and video screens need
 * a parcelable extra and close with a toast when it is absent.
 */
package com.valnelio.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valnelio.Audio.AudioMainFragment;
import com.valnelio.Books.BooksFragment;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.EditApiBaseFragment;
import com.valnelio.Fragments.MainTabs.SettingsFragment;
import com.valnelio.Fragments.MainTabs.TemplesFragment;
import com.valnelio.Fragments.NearByTemplesFragment;
import com.valnelio.Fragments.NotificationFragment;
import com.valnelio.Fragments.QuestionsFragment;
import com.valnelio.Fragments.SubscriptionFailureFragment;
import com.valnelio.Fragments.SubscriptionSuccessFragment;
import com.valnelio.Fragments.VideoTagFragment;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Market.MarketFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.v2.Temples.Leaderboard.LeaderBoardParentFragment;
import com.valnelio.v2.Temples.TempleInfoForm.TempleInfoFormFragment;

public class ParentForFragmentActivity extends ValneLioBaseActivity implements ToolbarController.BackClickListener, NearByTemplesFragment.HostCallback {

    /**
     * Built in setupToolbar with this activity as both host and back-click listener, so toolbar
     * back presses arrive at onBackClick.
     */
    private ToolbarController toolbar;
    /**
     * Only showInitialFragment sets these fragment references; on recreation from saved state that
     * method is skipped, so they stay null while the restored fragments live in the fragment
     * manager.
     */
    private EditApiBaseFragment apiBaseFragment;
    private TempleInfoFormFragment templeInfoFragment;
    private LeaderBoardParentFragment leaderBoardFragment;
    private SettingsFragment settingsFragment;
    private MarketFragment marketFragment;
    private NearByTemplesFragment nearByTemplesFragment;
    private VideoTagFragment videoTagFragment;
    private PostsFragment postsFragment;
    private TemplesFragment templeTabsFragment;
    private AudioMainFragment audioFragment;
    private QuestionsFragment questionsFragment;
    private BooksFragment booksFragment;
    private SubscriptionSuccessFragment subscriptionSuccessFragment;
    private SubscriptionFailureFragment subscriptionFailureFragment;
    /**
     * Empty until onCreate reads the extra; each chain compares it with equals, so an unknown
     * value matches no branch.
     */
    private String fragmentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_for_fragment);
        ButterKnife.bind(this);
        // Read before setupToolbar and showInitialFragment, since both branch on it.
        fragmentType = getIntent().getExtras().getString("typeFragment");
        setupToolbar();
        // Only on first creation: on recreation the fragment manager restores the fragment already
        // in the container, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            showInitialFragment();
        }
    }

    /**
     * Sets the title from a string resource or from a parcelable extra, or hides the toolbar for
     * screens that show no title bar here; a type with no branch leaves the toolbar as
     * constructed, with no title set.
     */
    private void setupToolbar() {
        toolbar = new ToolbarController(this, this);
        toolbar.hideShareButton();
        toolbar.setBackButtonMode(2);
        if(fragmentType.equals("openNotifications")){
            toolbar.setTitle(getString(R.string.notification_title));
        } else if (fragmentType.equals("openApiBaseChange")){
            toolbar.setTitle(getString(R.string.api_base_change));
        } else if(fragmentType.equals("openAddTemple")){
            toolbar.hideToolbar();
        } else if(fragmentType.equals("openLeaderboardParentFragment")){
            toolbar.hideToolbar();
        } else if(fragmentType.equals("openSetting")){
            toolbar.setTitle(getString(R.string.settingTabString));
        } else if(fragmentType.equals("openMarket")){
            toolbar.hideToolbar();
        } else if(fragmentType.equals("openNearbyTemple")){
            toolbar.setTitle(getString(R.string.near_by_temples));
        } else if(fragmentType.equals("openTempleScreen")){
            toolbar.setTitle(getString(R.string.temples));
        } else if(fragmentType.equals("openVideoScreen")){
            // The video and single-audio titles are set only when their parcelable is present;
            // showInitialFragment handles a missing key.
            if(getIntent().getExtras().containsKey("hashTag")) {
                toolbar.setTitle(((HashTag)getIntent().getExtras().getParcelable("hashTag")).text);
            }
        } else if(fragmentType.equals("openSingleAudioScreen")){
            if(getIntent().getExtras().containsKey("tag")) {
                toolbar.setTitle(((PostCategory)getIntent().getExtras().getParcelable("tag")).getName());
            }
        } else if(fragmentType.equals("openCategoryScreen")){
            // Any exception while reading the category, such as a parcel that is not a
            // PostCategory, is caught and the generic posts title is used instead; with no
            // category extra the toolbar is hidden.
            try {
                if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("category")){
                    toolbar.setTitle(((PostCategory)getIntent().getExtras().getParcelable("category")).getName());
                } else {
                    toolbar.hideToolbar();
                }
            } catch (Exception e){
                e.printStackTrace();
                toolbar.setTitle(getString(R.string.posts));
            }
        } else if(fragmentType.equals("openQuestionScreen")) {
            toolbar.setTitle(getString(R.string.questionTitleText));
        } else if(fragmentType.equals("openBooksScreen")) {
            toolbar.setTitle(getString(R.string.devotional_books_title));
        } else if(fragmentType.equals("openSubscriptionSuccessScreen") || fragmentType.equals("openSubscriptionFailureScreen")) {
            toolbar.hideToolbar();
        }

    }

    /**
     * Adds at most one fragment to the content container in a single transaction; if no branch
     * matches, an empty transaction is committed and the container stays blank.
     */
    private void showInitialFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(fragmentType.equals("openNotifications")){
            fragmentTransaction.add(R.id.contentContainer, NotificationFragment.newInstance(false));
        } else if (fragmentType.equals("openApiBaseChange")){
            apiBaseFragment = EditApiBaseFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, apiBaseFragment);
        } else if(fragmentType.equals("openAddTemple")){
            templeInfoFragment = TempleInfoFormFragment.newInstance();
            Bundle bundle = new Bundle();
            // The temple is passed on only when the extra exists; otherwise the form gets no
            // temple argument.
            if(getIntent() != null && getIntent().getExtras().containsKey("temple")) {
                bundle.putParcelable("temple", (Temple) getIntent().getExtras().get("temple"));
            }
            // Both coordinates are copied only when "longitude" is present, and a missing
            // "latitude" then reads as Bundle's default 0.0; for example, an intent with only
            // longitude 77.6 gives arguments latitude 0.0 and longitude 77.6.
            if(getIntent() != null && getIntent().getExtras().containsKey("longitude")) {
                bundle.putDouble("latitude", getIntent().getExtras().getDouble("latitude"));
                bundle.putDouble("longitude", getIntent().getExtras().getDouble("longitude"));
            }
            templeInfoFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.contentContainer, templeInfoFragment);
        } else if(fragmentType.equals("openLeaderboardParentFragment")){
            leaderBoardFragment = LeaderBoardParentFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, leaderBoardFragment);
        }else if(fragmentType.equals("openSetting")) {
            settingsFragment = SettingsFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, settingsFragment);
        } else if(fragmentType.equals("openMarket")) {
            marketFragment = MarketFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, marketFragment);
        } else if(fragmentType.equals("openNearbyTemple")){
            nearByTemplesFragment = new NearByTemplesFragment();
            fragmentTransaction.add(R.id.contentContainer, nearByTemplesFragment);
        } else if(fragmentType.equals("openTempleScreen")){
            templeTabsFragment = new TemplesFragment();
            fragmentTransaction.add(R.id.contentContainer, templeTabsFragment);
        } else if(fragmentType.equals("openSingleAudioScreen")){
            // With no "tag" parcel, a toast is shown and the activity finishes, returning before
            // commit so no fragment is added; the category and video branches below behave the
            // same way.
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("tag")){
                audioFragment = AudioMainFragment.newInstance((PostCategory) getIntent().getExtras().getParcelable("tag"));
                fragmentTransaction.add(R.id.contentContainer, audioFragment);
            } else {
                Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if(fragmentType.equals("openCategoryScreen")){
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("category")){
                postsFragment = PostsFragment.newInstance((PostCategory) getIntent().getExtras().getParcelable("category"));
                fragmentTransaction.add(R.id.contentContainer, postsFragment);
            } else {
                Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if (fragmentType.equals("openVideoScreen")) {
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("hashTag")) {
                videoTagFragment = VideoTagFragment.newInstance((HashTag) getIntent().getExtras().getParcelable("hashTag"), false);
                fragmentTransaction.add(R.id.contentContainer, videoTagFragment);
            } else {
                Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if(fragmentType.equals("openQuestionScreen")) {
            questionsFragment = QuestionsFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, questionsFragment);
        } else if(fragmentType.equals("openBooksScreen")) {
            booksFragment = BooksFragment.newInstance();
            fragmentTransaction.add(R.id.contentContainer, booksFragment);
        } else if(fragmentType.equals("openSubscriptionSuccessScreen")) {
            subscriptionSuccessFragment = new SubscriptionSuccessFragment();
            fragmentTransaction.add(R.id.contentContainer, subscriptionSuccessFragment);
        } else if(fragmentType.equals("openSubscriptionFailureScreen")) {
            subscriptionFailureFragment = new SubscriptionFailureFragment();
            fragmentTransaction.add(R.id.contentContainer, subscriptionFailureFragment);
        }

        // commit() schedules the add, so the fragment is not yet attached when onCreate returns.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The temple form asks before leaving: only the positive button goes back, and the
        // negative one just closes the dialog.
        if(fragmentType.equals("openAddTemple")) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.close_stickers_confirmation))
                    .setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Calls the superclass directly; calling this.onBackPressed would
                            // reach this override and show the dialog again.
                            ParentForFragmentActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing here
                        }
                    }).show();
        } else if(fragmentType.equals("openNotifications")){
            super.onBackPressed();
            // Called after super.onBackPressed so that it replaces the closing transition: no
            // enter animation for the screen below, and slide_right for this one as it leaves.
            this.overridePendingTransition(0, R.anim.slide_right);
        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the result to the superclass unchanged, so its own dispatch still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
