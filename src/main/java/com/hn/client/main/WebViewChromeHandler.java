/*
 * Feeds WebView events back into WebViewFragment. Page titles go to the title view only when no
 * fixed title was passed in, and load progress goes straight to the progress bar.
 */
package com.hn.client.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hn.text.StringUtils;

class WebViewChromeHandler extends WebChromeClient {

    WebViewChromeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    final WebViewFragment fragment;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (StringUtils.isEmpty(fragment.pageTitle)) {
            fragment.titleView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
    }
}
