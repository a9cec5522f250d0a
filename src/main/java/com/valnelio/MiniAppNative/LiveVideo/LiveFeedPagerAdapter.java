package com.valnelio.MiniAppNative.LiveVideo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The constructor is private, so create() is the only way in and both fragments are built eagerly.
 * getCount() returning 2 must match the array length, or getItem(n) indexes out of bounds.
 */
public final class LiveFeedPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] fragments = null;

    private LiveFeedPagerAdapter(final FragmentManager supportFragmentManager, final Fragment[] fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(final int n) {
        return fragments[n];
    }

    public static LiveFeedPagerAdapter create(final FragmentManager fm) {
        return new LiveFeedPagerAdapter(fm, new Fragment[]{
                LiveFeedCommentFragment.newInstance(0),
                LiveFeedCommentFragment.newInstance(1)
        });
    }

    @Override
    public final int getCount() {
        return 2;
    }

}
