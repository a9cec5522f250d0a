/*
 * Holds the Context for presenters and offers an empty present hook that subclasses override.
 */
package com.valnelio.util;

import android.content.Context;

public class BasePresenter {
    private Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public void present() {
    }
}
