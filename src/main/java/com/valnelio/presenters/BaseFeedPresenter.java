package com.valnelio.presenters;

import android.content.Context;

import com.valnelio.util.BasePresenter;

/**
 * Holds the callback that subclasses fire once their data is ready; present() only defers to
 * util.BasePresenter.
 */
public class BaseFeedPresenter extends BasePresenter {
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
