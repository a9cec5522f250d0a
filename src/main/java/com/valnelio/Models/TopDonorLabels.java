package com.valnelio.Models;

import android.content.Context;

import com.valnelio.R;

/**
 * Looks up each label from resources on every call, using the held context's resources. The
 * context is kept for this object's lifetime.
 */
public final class TopDonorLabels {
    private Context context;

    public TopDonorLabels(Context context) {
        this.context = context;
    }

    /*
     * return the label for top donors of yesterday
     * */
    public final String getTopDonorsOfYesterday() {
        return context.getString(R.string.top_donors_of_yesterday);
    }

    /*
     * return the label for top temples
     * */
    public final String getTopTemples() {
        return context.getString(R.string.top_temples);
    }
}
