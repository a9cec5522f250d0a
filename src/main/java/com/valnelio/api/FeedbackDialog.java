package com.valnelio.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valnelio.R;
import com.valnelio.callbacks.RefreshListener;

/**
 * Opens a WhatsApp chat with a phone number, the message filled in. When WhatsApp can't be
 * opened, the listener's onRefresh() is called (callers show a "failed" toast there).
 */
public class FeedbackDialog {
    private final Context context;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    /** Feedback chat with the app's support number, no message filled in. */
    public void show() {
        send("", context.getString(R.string.contactNumber), null);
    }

    public void show(String message, String phone, RefreshListener onFailure) {
        send(message, phone, onFailure);
    }

    public void sendInvite(String message, String phone, RefreshListener onFailure) {
        send(message, phone, onFailure);
    }

    public void send(String message, String phone, RefreshListener onFailure) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message)));
        intent.setPackage("com.whatsapp");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onFailure != null) {
                onFailure.onRefresh();
            }
        }
    }
}
