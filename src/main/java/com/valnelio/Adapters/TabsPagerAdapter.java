/*
 * Builds the fixed sets of fragment pages for a ViewPager and names their tabs. The two static
 * factories fill a fragment array and pick a tab type. getItem and getCount read that array, and
 * getPageTitle picks a string resource by tab type and position. getItem hands back the instances
 * it was given instead of building new ones.
 */
package com.valnelio.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valnelio.Fragments.TempleListFragment;
import com.valnelio.Fragments.search.SearchResultFragment;
import com.valnelio.R;

/**
 * The type Tabs pager adapter.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The current fragment.
     */
    private Fragment currentFragment = null;
    /**
     * The Context.
     */
    private Context context;

    /**
     * The Fragments.
     */
    private Fragment[] fragments = null;

    /**
     * The Type of this tab
     */
    private int tabType = -1;

    /**
     * Instantiates a new Tabs pager adapter.
     *
     * @param fm        the fm
     * @param context   the context
     * @param fragments the fragments
     */
    public TabsPagerAdapter(FragmentManager fm, Context context,
                            Fragment[] fragments, int tabType) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabType = tabType;
    }

    /**
     * Create Search tabs.
     *
     * @param fm      the fragment manager
     * @param context the context
     * @return adapter for Search tabs
     */
    public static TabsPagerAdapter createSearchTabs(FragmentManager fm,
                                                    Context context) {

        // Positions 0 to 3 are titled posts, temples, people and tags under tab type 3, while the
        // result types passed are 4, 1, 2 and 3 in that order.
        Fragment[] fragments = new Fragment[4];

        fragments[0] = SearchResultFragment.newInstanceForResultType(
                4);
        fragments[1] = SearchResultFragment.newInstanceForResultType(
                1);
        fragments[2] = SearchResultFragment.newInstanceForResultType(
                2);
        fragments[3] = SearchResultFragment.newInstanceForResultType(
                3);

        return new TabsPagerAdapter(fm, context, fragments, 3);

    }

    /**
     * Creates default tabs for HomeScreen.
     *
     * @param fm      the fm
     * @param context the context
     * @return adapter for default tabs
     */
    public static TabsPagerAdapter createDefaultTabs(FragmentManager fm,
                                                     Context context) {


        Fragment[] fragments = new Fragment[2];

        // Under tab type 1, position 0 is titled leader_board and position 1 following.
        fragments[0] = TempleListFragment.Companion.newInstance(TempleListFragment.Companion.getTYPE_FIVE());
        fragments[1] = TempleListFragment.Companion.newInstance(TempleListFragment.Companion.getTYPE_JOINED());

        return new TabsPagerAdapter(fm, context, fragments, 1);

    }

    @Override
    public final Fragment getItem(int i) {
        // An index past the array returns null instead of throwing, and currentFragment records
        // the last page requested, which need not be the visible one.
        if (i < fragments.length) {
            currentFragment = fragments[i];
            return currentFragment;
        }
        return null;
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Type 1 gives position 0 its own title and every later position the second title. Types 2
        // and 6 are not produced by the factories here but follow the same pattern, with the last
        // string covering any position past the listed ones.
        if (tabType == 1) {
            if (position == 0) {
                return context.getResources().getString(R.string.leader_board);
            } else {
                return context.getResources().getString(R.string.following);
            }
        } else if (tabType == 2) {
            if (position == 0) {
                return context.getResources().getString(R.string.home);
            } else if (position == 1) {
                return context.getResources().getString(R.string.featured_title);
            } else {
                return context.getResources().getString(R.string.popular_title);
            }
        } else if (tabType == 3) {
            // Type 3 has no catch-all branch, so a position above 3 falls through to the "Error"
            // title.
            if (position == 0) {
                return context.getResources().getString(R.string.posts);
            } else if (position == 1) {
                return context.getResources().getString(R.string.search_tab_temples);
            } else if (position == 2) {
                return context.getResources().getString(R.string.search_tab_people);
            } else if (position == 3) {
                return context.getResources().getString(R.string.search_tab_tags);
            }
        } else if (tabType == 6) {
            if (position == 0) {
                return context.getResources().getString(R.string.alarmtabText1);
            } else {
                return context.getResources().getString(R.string.alarmtabText2);
            }
        }
        // Reached for any tab type other than 1, 2, 3 and 6, and for type 3 beyond position 3.
        return "Error";

    }
}
