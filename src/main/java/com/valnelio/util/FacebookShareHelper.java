/*
 * Wraps a URL string in link-share content and shows the Facebook share dialog for it, with the
 * stored context acting as the host activity.
 */
package com.valnelio.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valnelio.Activities.ValneLioBaseActivity;

public final class FacebookShareHelper {
    private Context context;


    /**
     * context must be a ValneLioBaseActivity; shareLink casts it and throws ClassCastException
     * otherwise.
     */
    public FacebookShareHelper(Context context)
    {
        this.context = context;
    }


    public final void shareLink(String contentUrl) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(contentUrl)).build();

        // A new dialog is built on every call, and AUTOMATIC mode leaves the presentation style to
        // the SDK.
        ShareDialog fshare = new ShareDialog((ValneLioBaseActivity) context);
        fshare.show(content, ShareDialog.Mode.AUTOMATIC);
    }



}
