/*
 * Shows the temples a given user has joined by hosting a search-result fragment built for that
 * user's id, and swaps to an empty-state panel when the fragment reports no results. onCreate
 * reads the user id and name from the launching intent. onResume adds the fragment whenever none
 * is held, and onEmpty removes it and clears the reference, so the next resume adds a fresh one
 * and the list is fetched again. The empty-state text and the nearby-temple button depend on
 * whether the shown user is the signed-in user.
 */
package com.valnelio.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.search.SearchResultFragment;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

public class UserJoinedTemplesActivity extends ValneLioBaseActivity implements SearchResultFragment.OnEmptyListener {

    long userId;
    String userName;

    @BindView(R.id.contentContainer)
    RelativeLayout contentContainer;

    @BindView(R.id.zeroTempleRelativeLayout)
    RelativeLayout zeroTempleRelativeLayout;

    @BindView(R.id.seeNearbyTempleButton)
    Button seeNearbyTempleButton;

    @BindView(R.id.notMemberOfAnyTempleText)
    TextView notMemberOfAnyTempleText;
    SearchResultFragment searchResultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_joined_temples);
        ButterKnife.bind(this);
        new ToolbarController(this, getString(R.string.temples)).hideShareButton();
        // Assumes the intent carries extras; getExtras() returns null when none were put, so a
        // launch without them fails here.
        userId = getIntent().getExtras().getLong("userId");
        userName = getIntent().getExtras().getString("userName");
    }

    @Override
    public void onEmpty() {
        // commitAllowingStateLoss lets the removal go through even if this callback arrives after
        // the activity state was saved; the null reset below is what makes onResume rebuild the
        // fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(searchResultFragment);
        transaction.commitAllowingStateLoss();
        contentContainer.setVisibility(View.GONE);
        zeroTempleRelativeLayout.setVisibility(View.VISIBLE);
        searchResultFragment = null;
        // For the signed-in user the self wording is used and the nearby-temple button stays
        // visible; for anyone else the message names them and the button is hidden.
        if (AppUtils.getUserId(this) == userId) {
            notMemberOfAnyTempleText.setText(getString(R.string.notMemberOfAnyTempleSelf, getString(R.string.you)));
        } else {
            notMemberOfAnyTempleText.setText(getString(R.string.notMemberOfAnyTempleOther, userName));
            seeNearbyTempleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The generated binding class wires this method to the click of seeNearbyTempleButton.
     */
    @OnClick
    public void seeNearByTempleButtonClicked() {
        ActivityNavigator.openNearbyTempleScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only adds when no fragment is held, so returning from another screen does not stack a
        // second copy; after onEmpty has cleared it, the list is fetched again.
        if (searchResultFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, searchResultFragment = SearchResultFragment.newInstanceForUserId(userId));
            transaction.commit();
            contentContainer.setVisibility(View.VISIBLE);
            zeroTempleRelativeLayout.setVisibility(View.GONE);
        }
    }
}
