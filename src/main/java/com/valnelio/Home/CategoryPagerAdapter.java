/*
 * Feeds a ViewPager with one fragment per category, choosing the fragment kind from the category's
 * type string. updateCategories replaces the category list in place, builds a fresh fragment list
 * in the same order, and then confirms through the listener. getItem returns the stored fragment
 * for a position or creates one on demand. Page count and titles come straight from the category
 * list.
 */
package com.valnelio.Home;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Fragments.NearByPostsFragment;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.WebView.Fragments.WebViewFragment;
import com.valnelio.callbacks.ActionListener;

import java.util.ArrayList;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Changed in place by updateCategories; getCategories hands out this same list, not a copy.
     */
    private ArrayList<PostCategory> categories = new ArrayList<>();
    private Context context;
    /**
     * Fragments indexed by position, rebuilt from scratch on every updateCategories call.
     */
    private ArrayList<BaseFragment> fragments;

    public CategoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {

        // A stored fragment is reused when the list covers the position; otherwise a new one is
        // created and inserted at that index.
        if ((this.fragments != null && this.fragments.size() > position)) {
            if (this.fragments.get(position) == null) {
                final BaseFragment fragment = createFragment(position);
                this.fragments.add(position, fragment);
                return fragment;
            } else {
                return this.fragments.get(position);
            }
        } else {
            final BaseFragment fragment = createFragment(position);
            this.fragments.add(position, fragment);
            return fragment;
        }
    }

    private BaseFragment createFragment(int position) {
        PostCategory category = categories.get(position);
        // 'webView' categories open their url in a web view, 'location' shows nearby posts, and
        // every other type, including unknown ones, gets a PostsFragment.
        if(category.getType().equals("webView")) {
            return WebViewFragment.newInstance(category.getUrl());
        } else if(category.getType().equals("location")) {
            return NearByPostsFragment.newInstance(category);
        }
        return PostsFragment.newInstance(category);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(categories != null) {
            return categories.get(position).getName();
        } else {
            return "";
        }
    }

    /**
     * Synchronized so two updates cannot interleave their clear, copy and rebuild steps. The
     * listener is called last, so code in onConfirm sees the new count and fragments.
     */
    public synchronized void updateCategories(ArrayList<PostCategory> categories,
                                              final ActionListener listener) {
        if(this.categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            this.fragments = new ArrayList<>();
            for (int i = 0; i < this.categories.size(); i++) {
                final BaseFragment fragment = createFragment(i);
                this.fragments.add(fragment);
            }
        }
        listener.onConfirm();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

    public ArrayList<PostCategory> getCategories() {
        return categories;
    }
}
