package com.valnelio.WebView.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnelio.Fragments.BaseFragment;
import com.valnelio.WebView.bridge.WebAppInterface;

/**
 * Shows the URL given to newInstance in a WebView, with JavaScript on; links to its own host open
 * inside it.
 */
public class WebViewFragment extends BaseFragment {
    private static final String ARG_URL = "url";

    private WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * Links on the page's own host load here; any other opens outside the app, so no
             * third-party page reaches the bridge.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                String host = Uri.parse(link).getHost();
                if (host != null && host.equals(Uri.parse(view.getUrl()).getHost())) return false;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    view.getContext().startActivity(intent);
                }
                return true;
            }
        });
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * Steps back in the page history when there is one.
     *
     * @return true if the WebView went back a page, false if it has no page to go back to
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
