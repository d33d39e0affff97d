/*
 * Checks that saving a new line is refused for two kinds of input: a mobile number that is too
 * short, and a minimum price above its maximum, first for heavy goods and then for light goods. A
 * refusal means a toast naming the problem, with the editor left open. Each step corrects the
 * field the previous step failed on, so the later checks get past the earlier rules.
 */
package com.hn.client.photo;

import static com.hn.client.photo.PhotoSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyDirectCityLineFragmentTest {

    @Test
    public void badPhoneAndMinAboveMaxAreRefused() {
        Activity editor = PhotoSteps.open(PhotoSteps.openLines("13911001105"), R.id.main_btn_right);
        PhotoSteps.district(editor, R.id.li_destination_city, 1);
        text(editor, R.id.et_destination_city_address, "五一路1号");
        text(editor, R.id.et_pn, "1391100");
        assertRefused(editor, "请填写合法的手机号码");
        text(editor, R.id.et_pn, "13911001105");
        // A minimum of 300 against a maximum of 200 must give the heavy-goods toast.
        text(editor, R.id.et_heavy_goods_min_price, "300");
        text(editor, R.id.et_heavy_goods_max_price, "200");
        assertRefused(editor, "重货最低价不能大于最高价");
        text(editor, R.id.et_heavy_goods_max_price, "300");
        text(editor, R.id.et_light_goods_min_price, "9");
        text(editor, R.id.et_light_goods_max_price, "5");
        assertRefused(editor, "泡货最低价不能大于最高价");
    }

    /**
     * The toast is read straight after the tap, with no settle in between. isFinishing being false
     * shows the editor stayed open.
     */
    private static void assertRefused(Activity editor, String toast) {
        editor.findViewById(R.id.main_btn_right).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
