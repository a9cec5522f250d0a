/*
 * Passes upload results from a ResultReceiver to a callback that is registered separately. Bundles
 * that carry a "progress" key are dropped, and every other result goes to the callback unchanged.
 */
package com.valnelio.Receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class UploadImageReceiver extends ResultReceiver {
    public interface OnResultCallback {
        void onResult(int rc, Bundle resultData);
    }

    private OnResultCallback mReceiver;

    public UploadImageReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(OnResultCallback receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive before setReceiver is called, or after it is called with null, are
        // dropped.
        if (mReceiver != null) {
            if(resultData.containsKey("progress")) {
                // Progress updates are not forwarded to the receiver
                resultData.getFloat("progress");
            } else {
                mReceiver.onResult(resultCode, resultData);
            }
        }
    }
}
