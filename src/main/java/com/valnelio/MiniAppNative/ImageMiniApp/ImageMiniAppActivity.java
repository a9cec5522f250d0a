/*
 * Hosts the daily inspiration screen: a toolbar with icon-font buttons above two tabs backed by a
 * ViewPager. onCreate inflates the layout, binds views with ButterKnife, then styles the toolbar
 * and wires the tabs. Each tab page is a DailyInspirationFragment created from its position, and
 * the tab strip takes its titles from the pager adapter.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

public class ImageMiniAppActivity extends ValneLioBaseActivity{

    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_button)
    TextView shareButton;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setupToolbar();
        setupTabs();
    }

    private void setupToolbar() {
        toolbarTitle.setText(getString(R.string.dailyInspiration_header));
        toolbarBackButton.setText(getString(R.string.icon_text_back_arrow));
        shareButton.setText(getString(R.string.icon_text_shareNew));
        // The share button is hidden here, so toolbarShareClicked runs only if something makes it
        // visible again.
        shareButton.setVisibility(View.GONE);

        toolbarBackButton.setTypeface(UiUtils.getIconTypeface(this));
        shareButton.setTypeface(UiUtils.getIconTypeface(this));
    }

    private void setupTabs() {
        TabsPagerAdapter mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
        viewpager.setAdapter(mAdapter);
        // setupWithViewPager builds one tab per page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(viewpager);
        // The indicator height is 4 dp converted to pixels.
        tabLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(this, 4));
        tabLayout.setTabTextColors(
              ContextCompat.getColor(ImageMiniAppActivity.this, R.color.blackColor),
              ContextCompat.getColor(ImageMiniAppActivity.this, R.color.redColorForIcon)
        );
        tabLayout.setSelectedTabIndicatorColor(
              ContextCompat.getColor(ImageMiniAppActivity.this, R.color.redColorForIcon)
        );
    }

    @OnClick(R.id.toolbar_back_button)
    public void toolbarBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.share_button)
    public void toolbarShareClicked() {
        Toast.makeText(this,"Share this screen.",Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-static inner class, so its tabTitles initializer can call the activity's getString; it
     * is created in setupTabs, after onCreate has started and resources are available.
     */
    final class TabsPagerAdapter extends FragmentPagerAdapter {
        Context context;
        // tab titles
        private String[] tabTitles = {
              getString(R.string.dailyinspiration_all),
              getString(R.string.dailyinspiration_favourites)
        };

        public TabsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a tab means adding a title.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment receives the page index, which is also the index into tabTitles.
            return DailyInspirationFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
