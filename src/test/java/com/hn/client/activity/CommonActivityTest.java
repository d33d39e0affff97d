/*
 * Starts CommonActivity with a layout resource id in the "layout_res_id" extra. It checks that
 * li_about_us, a view from activity_more, is in its hierarchy. getActivityInfo throws
 * NameNotFoundException unless CommonActivity is declared in the manifest, so the test also covers
 * that declaration.
 */
package com.hn.client.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @Test
    public void showsTheLayoutItIsGiven() throws PackageManager.NameNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("layout_res_id", R.layout.activity_more);
        Activity common = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        common.getPackageManager().getActivityInfo(new ComponentName(common, CommonActivity.class), 0);
        assertNotNull(common.findViewById(R.id.li_about_us));
    }
}
