/*
 * Tests the company profile form reached from the Me page. The first test does a full save with a
 * map marking and an image, then reopens the form and expects every saved value back. The second
 * covers the mobile-number rule and its landline exception. Both tests fill the form through fill,
 * so they differ only in the phone number and in what follows the first save attempt.
 */
package com.hn.client.photo;

import static com.hn.client.photo.PhotoSteps.shown;
import static com.hn.client.photo.PhotoSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyProfileFragmentTest {

    @Test
    public void savedProfileWithMarkAndImageShowsOnReopen() throws Exception {
        Activity me = PhotoSteps.me("13911001101");
        Activity profile = PhotoSteps.open(me, R.id.li_company);
        fill(profile, "13911001101");
        PhotoSteps.pickImage(profile, R.id.iv_image0);
        // The upload toast appears as soon as the image is picked, before the form itself is
        // submitted.
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // A successful save closes the form, so the reopen below starts a new profile screen that
        // must load the saved values.
        assertTrue(profile.isFinishing());

        final Activity again = PhotoSteps.open(me, R.id.li_company);
        assertEquals("专线", shown(again, R.id.tv_company_type));
        assertEquals("快运", shown(again, R.id.et_simple_name));
        assertEquals("湖南省-长沙市-芙蓉区", shown(again, R.id.tv_company_city));
        assertEquals("13911001101", shown(again, R.id.et_pn));
        // Before the image check, the marking row must report that a point is stored.
        assertEquals("已标注地图，可查看修改", shown(again, R.id.tv_marking));
        // the server's copy of the picture replaces the slot's prompt
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(again, R.id.tv_image0).isEmpty();
            }
        });
        // The map screen opened from the marking row receives the stored point as lat and lng
        // arguments. They must match the 23.13 and 113.32 posted by markHere in fill, within a
        // 1e-6 tolerance for double rounding.
        Bundle point = AppHarness.fragment(PhotoSteps.open(again, R.id.li_marking)).getArguments();
        assertEquals(23.13, point.getDouble("lat"), 1e-6);
        assertEquals(113.32, point.getDouble("lng"), 1e-6);
    }

    @Test
    public void badPhoneIsRefusedUnlessLandlineGiven() {
        Activity profile = PhotoSteps.open(PhotoSteps.me("13911001102"), R.id.li_company);
        // 1391100 has only seven digits, so it must fail the mobile-number check.
        fill(profile, "1391100");
        profile.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();
        assertEquals("请填写合法的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // Once an area code and landline are added, the same short mobile number no longer blocks
        // the save.
        text(profile, R.id.et_area_code, "020");
        text(profile, R.id.et_landline, "88886666");
        profile.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Type index 0 is read back as 专线 in the reopen test. Province index 1, with its first city
     * and district, is read back as 湖南省-长沙市-芙蓉区.
     */
    private static void fill(Activity profile, String phone) {
        PhotoSteps.choose(profile, R.id.li_company_type, 0);
        text(profile, R.id.et_simple_name, "快运");
        text(profile, R.id.et_company_full_name, "长沙快运有限公司");
        PhotoSteps.district(profile, R.id.li_company_city, 1);
        text(profile, R.id.et_company_address, "五一路1号");
        text(profile, R.id.et_pn, phone);
        PhotoSteps.markHere(profile, 23.13, 113.32);
    }
}
