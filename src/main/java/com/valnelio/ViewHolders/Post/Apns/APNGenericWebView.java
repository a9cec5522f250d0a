/*
 * Feed row holder that looks up a WebView once in its constructor and, on each bind, loads the
 * item's webview address into it.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.webkit.WebView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ContentItem;

/**
 * In-app card row (code 58) that loads the item's webview URL.
 */
public class APNGenericWebView extends PostBaseViewHolder {

    private final WebView webView;

    public APNGenericWebView(View itemView) {
        super(itemView);
        webView = itemView.findViewById(R.id.web_view);
    }

    public final void bind(ContentItem contentItem) {
        // A null address skips loading, so a recycled row keeps the page it showed before.
        if (contentItem.getWebview() != null) {
            webView.loadUrl(contentItem.getWebview());
        }
    }
}
