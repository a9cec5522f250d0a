package com.valnelio.presenters;

import android.content.Context;

import com.valnelio.util.BaseHelper;

/**
 * Holds the callback that subclasses fire once their data is ready; present() only defers to
 * BaseHelper.
 */
public class BaseFeedPresenter extends BaseHelper {
    private ReadyCallback callback;

    public BaseFeedPresenter(ReadyCallback readyCallback, Context context) {
        super(context);
        this.callback = readyCallback;
    }

    @Override
    public void present() {
        super.present();
    }

    public final ReadyCallback getCallback() {
        return callback;
    }

    public interface ReadyCallback {
        void onReady();
    }
}
