/*
 * Shows a web page in a WebView with a title bar, a progress bar, back, forward, refresh and stop
 * buttons, and an error layout. The URL and an optional fixed title come from the fragment
 * arguments. WebViewHandler drives the three display states: showLoadingState when a page starts,
 * showLoadedState when it finishes without error, and showErrorState on an error.
 * WebViewChromeHandler feeds the title and progress. pageTitle is read by showLoadingState and
 * WebViewChromeHandler to decide whether page titles may replace the fixed one.
 */
package com.hn.client.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.client.consignor.R;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class WebViewFragment extends UIFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview2, null);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ViewInject fields are null until this call, so every use of them follows it.
        new ViewInjector(this).inject(this);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewHandler(this));
        webView.setWebChromeClient(new WebViewChromeHandler(this));
        unavailableMessage.setText("请点击重新加载!");
        Bundle args = getArguments();
        // Without arguments or a uri entry, nothing is loaded.
        String uri = args == null ? null : args.getString("uri", null);
        if (uri != null) {
            webView.loadUrl(uri);
        }
        String title = args == null ? null : args.getString("title", null);
        // Stored even when null; an empty or null pageTitle lets the page's own title show.
        pageTitle = title;
        if (title != null) {
            titleView.setText(title);
        }
    }

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.main_title, required = false)
    TextView titleView;
    @ViewInject(id = R.id.webview, required = false)
    private WebView webView;
    @ViewInject(id = R.id.pb_progress, required = false)
    ProgressBar progressBar;
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, required = false)
    private TextView unavailableMessage;
    @ViewInject(id = R.id.btn_go_back)
    private View goBackButton;
    @ViewInject(id = R.id.btn_go_forward)
    private View goForwardButton;
    @ViewInject(id = R.id.btn_refresh)
    private View refreshButton;
    @ViewInject(id = R.id.btn_stop)
    private View stopButton;

    /**
     * Fixed title from the arguments. When it is non-empty, neither page titles nor a new load
     * overwrite titleView.
     */
    String pageTitle;

    final void showLoadingState() {
        // Clears any title left from the previous page unless a fixed title is in use.
        if (StringUtils.isEmpty(pageTitle)) {
            titleView.setText("");
        }
        unavailableLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Progress restarts at 1; WebViewChromeHandler then sets each reported value.
        progressBar.setProgress(1);
        refreshButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        // Back, forward and refresh are all disabled during a load, and stop replaces refresh in
        // the bar.
        goBackButton.setEnabled(false);
        goBackButton.setClickable(false);
        goForwardButton.setEnabled(false);
        goForwardButton.setClickable(false);
        refreshButton.setEnabled(false);
        refreshButton.setClickable(false);
    }

    final void showLoadedState() {
        unavailableLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        // Back and forward reflect the WebView history once the page finishes.
        goBackButton.setEnabled(webView.canGoBack());
        goBackButton.setClickable(webView.canGoBack());
        goForwardButton.setEnabled(webView.canGoForward());
        goForwardButton.setClickable(webView.canGoForward());
        refreshButton.setEnabled(true);
        refreshButton.setClickable(true);
    }

    final void showErrorState() {
        // The progress bar's visibility is left as it was; only the error layout and the buttons
        // change.
        unavailableLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        goBackButton.setEnabled(webView.canGoBack());
        goBackButton.setClickable(webView.canGoBack());
        goForwardButton.setEnabled(webView.canGoForward());
        goForwardButton.setClickable(webView.canGoForward());
        refreshButton.setEnabled(true);
        refreshButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish2();
        } else if (v == unavailableLayout || v == refreshButton) {
            // Tapping the error layout retries the load the same way refresh does.
            webView.reload();
        } else if (v == goBackButton) {
            webView.goBack();
        } else if (v == goForwardButton) {
            webView.goForward();
        } else if (v == stopButton) {
            webView.stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown, so webView must not be used past
        // this point.
        webView.destroy();
    }
}
