/*
 * Assigns the SearchParentFragment's pager, tab strip, history container and searched-tab layout
 * from the inflated view, then nulls them in unbind. All four are required, so the constructor
 * throws if any id is missing or holds another view type. After unbind, showHistory finds
 * contentContainer null and does nothing, and setSearchQuery returns early on the null viewPager.
 */
package com.valnelio.Fragments.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class SearchParentFragment_ViewBinding implements Unbinder {
    private SearchParentFragment target;

    public SearchParentFragment_ViewBinding(SearchParentFragment searchParentFragment, View view) {
        this.target = searchParentFragment;
        searchParentFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.homePageViewpager, "field 'viewPager'", ViewPager.class);
        searchParentFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
        searchParentFragment.contentContainer = Utils.findRequiredViewAsType(view, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
        searchParentFragment.searchedTabLayout = Utils.findRequiredViewAsType(view, R.id.searchedTabLayout, "field 'searchedTabLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchParentFragment searchParentFragment = this.target;
        if (searchParentFragment == null) {
            // A second unbind throws; target is cleared first so that repeated calls are detected.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        searchParentFragment.viewPager = null;
        searchParentFragment.tabLayout = null;
        searchParentFragment.contentContainer = null;
        searchParentFragment.searchedTabLayout = null;
    }
}
