/*
 * Supplies the fragments for the check-in pager. Both the list fragment and the welcome fragment
 * are created once in the constructor and returned again on every getItem call. singlePage is set
 * to true, so the pager has one page showing the list, and the welcome fragment is only served in
 * two-page mode.
 */
package com.valnelio.v2.Temples.Checkin;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnelio.v2.Temples.TempleListAdminNCheckin;

public final class CheckinPagerAdapter extends FragmentStatePagerAdapter {

    private final boolean singlePage;

    private final TempleListAdminNCheckin listFragment;

    private final TempleCheckinWelcome welcomeFragment;

    private final Context context;

    public CheckinPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Fixed at true, so getCount returns 1 and only position 0 is requested.
        this.singlePage = true;
        this.listFragment = TempleListAdminNCheckin.newInstance();
        this.welcomeFragment = TempleCheckinWelcome.newInstance();
    }

    @Override
    public int getCount() {
        return (singlePage)? 1:2;
    }

    @Override
    public Fragment getItem(int position) {
        // In two-page mode the welcome fragment is at position 0 and the list fragment at position
        // 1.
        if (!singlePage) {
            if (position == 0) {
                return this.welcomeFragment;
            } else if (position == 1) {
                return this.listFragment;
            }
        }
        if (singlePage && position == 0) {
            return this.listFragment;
        }
        // Positions outside the active layout return null.
        return null;
    }
}
