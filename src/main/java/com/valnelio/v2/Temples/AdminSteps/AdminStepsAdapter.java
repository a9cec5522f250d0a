package com.valnelio.v2.Temples.AdminSteps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The admin creation steps in order: temple intro, user info, document upload. The step fragments
 * are created once and the same instances are returned on every getItem call, so the host can
 * hand details to the upload step it gets back from getItem.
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
}
