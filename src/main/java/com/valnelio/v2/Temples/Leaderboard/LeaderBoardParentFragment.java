/*
 * A leaderboard screen with a toolbar and a two-tab pager. The toolbar's back arrow finishes the
 * activity and its share button is hidden. The tabs are people and temples, each a
 * LeaderboardCheckinFragment built with a different argument string. The view is inflated once and
 * cached in rootView, and the analytics event is logged only then. onViewCreated re-runs toolbar
 * setup and installs a new adapter each time. The tab fragments are managed by the child fragment
 * manager, so they belong to this fragment rather than to the activity.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

public class LeaderBoardParentFragment extends BaseFragment {

    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.share_button)
    TextView shareButton;

    @BindView(R.id.temple_tab_view_pager)
    ViewPager templeTabViewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private LeaderboardPagerAdapter pagerAdapter;

    public static LeaderBoardParentFragment newInstance() {
        LeaderBoardParentFragment fragment = new LeaderBoardParentFragment();
        return fragment;
    }

    /**
     * The icon typeface makes the back and share labels render as icon glyphs. The back label is
     * set to the back-arrow icon text.
     */
    private void setupToolbar() {
        toolbarTitle.setText(getString(R.string.title_activity_leader_board));
        toolbarBackButton.setTypeface(UiUtils.getIconTypeface(context));
        shareButton.setTypeface(UiUtils.getIconTypeface(context));
        shareButton.setVisibility(View.GONE);
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity and does not pop a fragment.
                getActivity().finish();
            }
        });
        toolbarBackButton.setVisibility(View.VISIBLE);
        toolbarBackButton.setText(getString(R.string.icon_text_back_arrow));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any views still animating out of the container before the cached rootView is
        // returned.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        // Inflation, binding and the analytics event happen only the first time; later calls reuse
        // rootView. context must be a ValneLioBaseActivity.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_temple_tab, container, false);
            ButterKnife.bind(this, rootView);
            HashMap<String, String> items = new HashMap<>();
            // The event carries one parameter, "type" set to "users".
            items.put("type", "users");
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CHECKIN_LEADERBOARD_SHOWN, items);
            return rootView;
        } else {
            return rootView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // A new adapter is built on every onViewCreated using the child fragment manager, so the
        // tab fragments are nested under this fragment.
        this.pagerAdapter = new LeaderboardPagerAdapter(getChildFragmentManager());
        this.templeTabViewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, using getPageTitle for the labels.
        this.tabLayout.setupWithViewPager(templeTabViewPager);
        // The indicator height is 2 dp converted to pixels with the xdpi-based helper.
        this.tabLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(getContext(), 2));
        // Unselected tab text is black and selected tab text is red, with a matching red
        // indicator.
        tabLayout.setTabTextColors(
                ContextCompat.getColor(context, R.color.blackColor),
                ContextCompat.getColor(context, R.color.redColorForIcon));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.redColorForIcon));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * As a FragmentPagerAdapter it calls getItem only when the fragment manager has no fragment
     * yet for a position, so each tab's fragment is created once and then reused.
     */
    public final class LeaderboardPagerAdapter extends FragmentPagerAdapter {

        public LeaderboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The argument string passed to newInstance is the only difference between the
                    // two tabs.
                    return LeaderboardCheckinFragment.newInstance("TrendingUserCheckins");

                case 1:
                    return LeaderboardCheckinFragment.newInstance("TrendingTempleCheckins");

                default:
                    // Never reached in practice, because getCount limits positions to 0 and 1.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * The titles follow getItem's order: position 0 is people and position 1 is temples.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.search_tab_people);

                case 1:
                    return getString(R.string.search_tab_temples);

                default:
                    return "";
            }
        }
    }

    /**
     * The binding class wires this to share_button. The body is empty, and the button is GONE
     * after setupToolbar.
     */
    @OnClick
    public void clickedOnRightButton() {
    }
}
