package com.valnelio.presenters;

import android.content.Context;

import com.valnelio.Activities.ValneLioBaseActivity;

import java.util.HashMap;

public class BasePresenter {
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Requires the context to be a ValneLioBaseActivity; any other Context throws
     * ClassCastException.
     */
    public final void trackEvent(String name, HashMap params) {
        ValneLioBaseActivity base = (ValneLioBaseActivity) context;
        base.logEvent(name, params);
    }
}
