/*
 * Supplies a two-page pager whose first page is a new earn-Mudra fragment and whose second is a
 * new spend-Mudra fragment. Page titles are read from string resources through the stored context
 * each time a title is asked for.
 */
package com.valnelio.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnelio.Fragments.HowToEarnMudraFragment;
import com.valnelio.Fragments.HowToSpendMudraFragment;
import com.valnelio.R;

public final class MudraPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private Context context;
    private int pageCount;

    public MudraPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // Fixed at 2 to match the two cases handled in getItem and getPageTitle.
        this.pageCount = 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HowToEarnMudraFragment();
            case 1:
                return new HowToSpendMudraFragment();
        }
        // Reached only for a position other than 0 or 1.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String earnTitle = context.getString(R.string.how_to_earn_mudra_text);
        String spendTitle = context.getString(R.string.how_to_spend_text);
        // The position is shifted by one before the switch, so position 0 hits case 1 and gets the
        // earn title, and position 1 hits case 2 and gets the spend title. Any other position gets
        // an empty title.
        switch (position + 1) {
            case 1:
                return earnTitle;
            case 2:
                return spendTitle;
            default:
                return "";
        }
    }
}
