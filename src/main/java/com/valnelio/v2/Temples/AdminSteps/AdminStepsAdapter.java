package com.valnelio.v2.Temples.AdminSteps;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The admin creation steps in order: temple intro, user info, document upload. The step fragments
 * are created once, replaced by any instance the pager restores from state, and the instance the
 * pager shows is returned by getItem, so the host can hand details to the upload step it gets back.
 */
public final class AdminStepsAdapter extends FragmentStatePagerAdapter {

    private final Fragment[] steps;

    public AdminStepsAdapter(FragmentManager fm) {
        super(fm);
        this.steps = new Fragment[]{
                AdminCreationTempleIntro.newInstance(),
                AdminCreationUserInfo.newInstance(),
                AdminCreationUploadDocument.newInstance()
        };
    }

    @Override
    public int getCount() {
        return steps.length;
    }

    @Override
    public Fragment getItem(int position) {
        return steps[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        steps[position] = fragment;
        return fragment;
    }
}
