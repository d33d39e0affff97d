/*
 * Robolectric tests of the more screen, reached through open after logging in via the me tile. The
 * first test checks the version text, the update check result and the three pages it loads from
 * bundled HTML assets. The second test submits an invitation code through a dialog, then reopens
 * the screen to check that the code is shown and the invitation row is gone.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import java.io.IOException;

import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /** The listener is static, as in Umeng; MoreFragment clears it only when destroyed. */
    @After
    public void endProcess() {
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Test
    public void showsVersionChecksForUpdateAndOpensTheAssetPages() throws IOException {
        Activity more = open(AppHarness.startApp(), "13900050021");
        assertEquals("当前版本:1.0", ((TextView) more.findViewById(R.id.tv_check)).getText().toString());
        more.findViewById(R.id.li_check).performClick();
        AppHarness.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        int[] rows = {R.id.li_protocol, R.id.li_guide, R.id.li_about_us};
        // rows, pages and titles are parallel arrays: row i must open a page titled titles[i] that
        // loads html/more/pages[i].html from the assets.
        String[] pages = {"service", "userGuide", "aboutUs"};
        String[] titles = {"服务协议", "使用指南", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            Activity page = AppHarness.openNext();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.main_title)).getText().toString());
            String uri = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals("file:///android_asset/html/more/" + pages[i] + ".html", uri);
            // Opening the asset proves the HTML file exists in the assets; if it is missing, open
            // throws IOException and the test fails.
            page.getAssets().open(uri.substring("file:///android_asset/".length())).close();
        }
    }

    @Test
    public void invitationCodeIsSubmittedOnceAndKept() {
        Activity home = AppHarness.startApp();
        Activity more = open(home, "13900050022");
        assertTrue(more.findViewById(R.id.li_invitation).isShown());
        more.findViewById(R.id.li_invitation).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) d.findViewById(R.id.content_view)).getChildAt(0)).setText("HN2024");
        d.findViewById(R.id.button1).performClick();
        AppHarness.settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // A new more screen is opened through me, so the code must survive beyond the screen it
        // was entered on.
        home.findViewById(R.id.v_me).performClick();
        AppHarness.openNext().findViewById(R.id.li_more).performClick();
        more = AppHarness.openNext();
        assertEquals("HN2024", ((TextView) more.findViewById(R.id.tv_code)).getText().toString());
        // With a code stored, the invitation row is hidden, which keeps the code from being
        // submitted twice.
        assertFalse(more.findViewById(R.id.li_invitation).isShown());
    }

    /**
     * Also used by other tests: logs the given phone in through the me tile, taps the more row and
     * returns the screen that opens.
     */
    static Activity open(Activity home, String phone) {
        AppHarness.login(home, R.id.v_me, phone).findViewById(R.id.li_more).performClick();
        return AppHarness.openNext();
    }
}
