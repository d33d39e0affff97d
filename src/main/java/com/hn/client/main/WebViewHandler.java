package com.hn.client.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives the fragment's loading, loaded and error states from page events.
 */
class WebViewHandler extends WebViewClient {

    WebViewHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    final WebViewFragment fragment;

    private boolean errorReceived;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Plain http links are loaded in this WebView; anything else gets the default handling
        boolean result = false;
        // Returning true after loadUrl keeps http links in this view. Other schemes, https
        // included, return false.
        if (url != null && url.startsWith("http://")) {
            view.loadUrl(url);
            result = true;
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorReceived = false;
        fragment.showLoadingState();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!errorReceived) {
            fragment.showLoadedState();
        }
    }

    /**
     * Any reported error shows the error layout. A later onPageFinished for the same load leaves
     * it shown.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        errorReceived = true;
        fragment.showErrorState();
    }
}
