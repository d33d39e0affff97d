/*
 * Drives the in-app web page opened from the Me screen's protocol button. No page really loads, so
 * the test fires its WebViewClient and WebChromeClient callbacks by hand through Robolectric's
 * ShadowWebView. It then checks how the page's controls follow each event. One ordered script
 * covers a load start with progress, a failed load, a tap on the error panel, and then a clean
 * reload with back history.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void pageEventsDriveTheControlsAndTheErrorPanelReloads() {
        // Each openNext call is used as the screen opened by the click just before it, so these
        // steps must stay in this order.
        Activity home = AppHarness.startApp();
        home.findViewById(R.id.v_me).performClick();
        AppHarness.openNext().findViewById(R.id.btn_view_protocol).performClick();
        Activity page = AppHarness.openNext();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertEquals("file:///android_asset/html/more/service.html", url);
        // The shadow only records the load, so onPageStarted is fired by hand first. The progress
        // value of 60 must then show as 60 on the bar, with stop visible and refresh hidden.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, ((ProgressBar) page.findViewById(R.id.pb_progress)).getProgress());
        assertTrue(page.findViewById(R.id.btn_stop).isShown());
        assertFalse(page.findViewById(R.id.btn_refresh).isShown());
        shadow.getWebViewClient().onReceivedError(web, -2, "", url);
        // a failed load still reports its end; the error panel stays until the next load
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(page.findViewById(R.id.unavailable_layout).isShown());
        page.findViewById(R.id.unavailable_layout).performClick();
        // Tapping the panel must call reload exactly once. The count comes from the shadow, which
        // records calls rather than loading anything.
        assertEquals(1, shadow.getReloadInvocations());
        // Back history is given to the shadow before the clean load, so the back-button tap below
        // has something to act on.
        shadow.setCanGoBack(true);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebViewClient().onPageFinished(web, url);
        assertFalse(page.findViewById(R.id.unavailable_layout).isShown());
        assertFalse(page.findViewById(R.id.pb_progress).isShown());
        page.findViewById(R.id.btn_go_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
