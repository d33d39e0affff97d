/*
 * Starts MainActivity after the app start and taps its buttons by their visible text. It checks
 * that 更多 and 证件 open MoreFragment and DocumentFragment, and that 使用指南 opens a titled page whose
 * WebView loads the bundled protocol HTML asset. Buttons are found by text, not id, along a fixed
 * path in the layout.
 */
package com.hn.client.consignor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.main.DocumentFragment;
import com.hn.client.main.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndItsButtonsOpenTheirScreens() throws PackageManager.NameNotFoundException {
        Activity main = start();
        click(main, "更多");
        // Each tap opens one screen, which openNext takes before the next tap.
        assertEquals(MoreFragment.class, AppHarness.fragment(AppHarness.openNext()).getClass());
        click(main, "证件");
        assertEquals(DocumentFragment.class, AppHarness.fragment(AppHarness.openNext()).getClass());
        click(main, "使用指南");
        Activity page = AppHarness.openNext();
        assertEquals("使用指南", ((TextView) page.findViewById(R.id.main_title)).getText().toString());
        // The guide page loads a bundled asset, not a remote address.
        assertEquals("file:///android_asset/html/protocol/index.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** After the program's start, as Android opens a declared activity by an explicit intent. */
    public static Activity start() throws PackageManager.NameNotFoundException {
        // The app start runs first, so MainActivity is built on the state it sets up.
        AppHarness.startApp();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Throws NameNotFoundException unless MainActivity is declared in the manifest, so a
        // missing declaration fails the test.
        main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        return main;
    }

    /** Taps the button with this text; activity_main binds them with android:onClick. */
    public static void click(Activity main, String text) {
        // The buttons are the children of the first child of the content view's first child, so
        // this depends on that nesting in activity_main. Each child is cast to Button, so any
        // other view type there throws ClassCastException.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Button) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child's text matches exactly.
        throw new AssertionError("no button " + text);
    }
}
