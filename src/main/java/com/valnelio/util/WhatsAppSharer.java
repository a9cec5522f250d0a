/*
 * Shares plain text straight to WhatsApp when its package is installed, and through the system
 * chooser otherwise. The WhatsApp path shows the activity's sharingDialog, builds an ACTION_SEND
 * intent pinned to the WhatsApp package, hides the dialog and starts the intent. If that throws,
 * it falls back to the chooser with the same text.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.Intent;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;

/**
 * When WhatsApp is installed, context must be a ValneLioBaseActivity, because its sharingDialog is
 * used.
 */
public final class WhatsAppSharer {
    Context context;

    public WhatsAppSharer(final Context context) {
        this.context = context;
    }

    public void share(String shareText) {
        // Only the package check picks the route; an installed WhatsApp that fails to start still
        // ends in the chooser through shareViaWhatsApp's catch.
        if (AppUtils.isPackageInstalled("com.whatsapp", this.context)) {
            //open WhatsApp with Prefilled Data
            ((ValneLioBaseActivity) this.context).sharingDialog.setTitle(this.context.getString(R.string.opening_whatsapp));
            ((ValneLioBaseActivity) this.context).sharingDialog.setIndeterminate(false);
            ((ValneLioBaseActivity) this.context).sharingDialog.show();
            shareViaWhatsApp(shareText);
        } else {
            shareViaChooser(shareText);
        }
    }

    private void shareViaChooser(String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        this.context.startActivity(Intent.createChooser(sendIntent, this.context.getString(R.string.share_using)));
    }

    private void shareViaWhatsApp(String shareText) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            // setPackage sends the intent to WhatsApp alone, so no chooser appears. The dialog is
            // hidden before startActivity, so it is not left on screen when the start fails.
            sendIntent.setPackage("com.whatsapp");
            ((ValneLioBaseActivity) this.context).sharingDialog.hide();
            this.context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            shareViaChooser(shareText);
        }
    }
}
