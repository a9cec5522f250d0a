/*
 * Hosts the search screen: a tab pager of result pages, with a SearchHistoryFragment laid over it
 * while no query is active. The query lives in the static currentQuery, which every instance
 * shares and getCurrentQuery exposes. setSearchQuery stores the query, hides the history and
 * refreshes the current tab's SearchResultFragment. clearSearch empties the query, shows the
 * history and resets every SearchResultFragment tab, and onDestroyView also empties it. Choosing a
 * history item arrives through onItemSelected, which writes the text into a SearchActivity's
 * search box before running the query. Analytics events go to the hosting ValneLioBaseActivity.
 */
package com.valnelio.Fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.SearchEvent;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.SearchActivity;
import com.valnelio.Adapters.TabsPagerAdapter;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.HttpModels.DefaultText;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

public class SearchParentFragment extends BaseFragment implements SearchHistoryFragment.SearchItemListener {
    /**
     * Being static, the query outlives any one fragment, so onDestroyView resets it to "" for the
     * next screen.
     */
    private static String currentQuery = "";
    @BindView(R.id.contentContainer)
    FrameLayout contentContainer;
    private TabsPagerAdapter pagerAdapter;
    @BindView(R.id.searchedTabLayout)
    LinearLayout searchedTabLayout;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.homePageViewpager)
    ViewPager viewPager;
    /**
     * Makes openSearch act only once per instance.
     */
    private boolean searchOpened = false;

    public static String getCurrentQuery() {
        return currentQuery;
    }

    public static SearchParentFragment newInstance() {
        return new SearchParentFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the color lookups and for logEvent, which casts it to
        // ValneLioBaseActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_search_parent, viewGroup, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The page listener added in setupViewPager fires only on later page changes, so the view
        // of the first tab, the posts tab, is logged here.
        logEvent(AnalyticsEvents.SEARCH_POSTS_SHOWN, new HashMap());
        setupViewPager();
        // The search history sits in contentContainer, over the tabs, while no query is active.
        getChildFragmentManager().beginTransaction().replace(R.id.contentContainer, new SearchHistoryFragment()).commit();
        if (getArguments() != null) {
            // A bundle without a "goToTab" key yields 0, the first tab.
            this.viewPager.setCurrentItem(getArguments().getInt("goToTab"));
        }
    }

    private void setupViewPager() {
        this.pagerAdapter = TabsPagerAdapter.createSearchTabs(getChildFragmentManager(), this.context);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setTabMode(1);
        // The indicator height is 2 dp converted to pixels.
        this.tabLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(getContext(), 2));
        TabLayout tabLayout = this.tabLayout;
        Context context = this.context;
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.blackColor), ContextCompat.getColor(this.context, R.color.redColorForIcon));
        this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this.context, R.color.redColorForIcon));
        // Keeps one page on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(1);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                // Log the tab view only while no search query is active
                if (SearchParentFragment.currentQuery.isEmpty()) {
                    if (i == 0) {
                        SearchParentFragment.this.logEvent(AnalyticsEvents.SEARCH_POSTS_SHOWN, new HashMap());
                    } else if (i == 1) {
                        SearchParentFragment.this.logEvent(AnalyticsEvents.SEARCH_TEMPLES_SHOWN, new HashMap());
                    } else if (i == 2) {
                        SearchParentFragment.this.logEvent(AnalyticsEvents.SEARCH_USERS_SHOWN, new HashMap());
                    } else if (i != 3) {
                    } else {
                        SearchParentFragment.this.logEvent(AnalyticsEvents.SEARCH_TAGS_SHOWN, new HashMap());
                    }
                }
            }

            @Override
            public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });
    }

    public final void clearSearch() {
        currentQuery = "";
        showHistory(true);
        TabsPagerAdapter tabsPagerAdapter = this.pagerAdapter;
        // pagerAdapter stays null until setupViewPager has run, and clearing before then only
        // resets the query and the history view.
        if (tabsPagerAdapter != null) {
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                if (this.pagerAdapter.getItem(i) instanceof SearchResultFragment) {
                    ((SearchResultFragment) this.pagerAdapter.getItem(i)).resetSearch();
                }
            }
        }
    }

    public final void setSearchQuery(String query) {
        // The query is stored and the history hidden before the early return below, so
        // getCurrentQuery sees the query even when no tab can be refreshed yet.
        currentQuery = query;
        showHistory(false);
        com.crashlytics.android.answers.Answers.getInstance().logSearch(new SearchEvent().putQuery(query));
        ViewPager viewPager = this.viewPager;
        // Returns when the pager isn't bound or the current page has no fragment. Any non-null
        // current page must be a SearchResultFragment, or the cast below throws.
        if (viewPager == null || this.pagerAdapter.getItem(viewPager.getCurrentItem()) == null) {
            return;
        }
        ((SearchResultFragment) this.pagerAdapter.getItem(this.viewPager.getCurrentItem())).refreshIfVisible();
    }

    private void showHistory(boolean show) {
        // Does nothing before the views are bound. searchedTabLayout is bound together with
        // contentContainer, so it needs no separate check.
        if (contentContainer == null) return;
        contentContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The history container and the searched-tab layout are always shown opposite to each
        // other.
        searchedTabLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentQuery = "";
    }

    @Override
    public final void onItemSelected(DefaultText defaultText) {
        // The search box is updated only when the host is a SearchActivity, but the query is
        // applied in either case.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setSearchText(defaultText.value);
        }
        setSearchQuery(defaultText.value);
    }

    public final void logEvent(String eventName, HashMap hashMap) {
        ((ValneLioBaseActivity) this.context).logEvent(eventName, hashMap);
    }

    public final void openSearch() {
        // Runs once per instance, and getActivity() must then be a SearchActivity.
        if (this.searchOpened) {
            return;
        }
        this.searchOpened = true;
        ((SearchActivity) getActivity()).applySearchTextFromIntent();
    }
}
