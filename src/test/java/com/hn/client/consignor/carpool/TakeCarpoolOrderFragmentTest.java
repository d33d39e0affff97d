/*
 * Robolectric tests of the screen where a consignor takes part of a carowner's carpool demand. A
 * first tap on the button prices the quote and turns the label from 确定 to 确定抢单. Bad input leaves
 * the label at 确定 with a toast, and any edit after a quote clears the price and restores 确定.
 * Demands come from demandBy or from filling the carowner publish form with fillDemand, and taking
 * starts with openDemand as a second number. The @After logout clears the shared UserSession.
 */
package com.hn.client.consignor.carpool;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.consignor.carpool.CarpoolSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakeCarpoolOrderFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    private static void refused(Activity take, String weight, String toast) {
        quote(take, weight, "5");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused quote leaves the button at 确定, so the screen never reached the take step.
        assertEquals("确定", shown(take, R.id.text));
    }

    @Test
    public void weightBelowTheMinimumOrAboveWhatIsLeftIsRefused() {
        demandBy("13600000811");
        Activity take = openDemand("13600000812");
        // 0.05 tonnes is under the 0.1-tonne floor, and 11 is over the 10 tonnes the demand has
        // left.
        refused(take, "0.05", "不符合抢单条件，重货不能少于0.1吨");
        refused(take, "11", "剩余空缺不足！抢单吨位请输入少于10吨");
    }

    @Test
    public void volumeDemandIsTakenByVolumeFromHalfACubicMetre() {
        Activity publish = loginToPublish("13600000813");
        publish.findViewById(R.id.btn_carowner_publish).performClick();
        Activity form = AppHarness.openNext();
        fillDemand(form, "13600000813");
        // Picker position 1 makes the demand light goods, offered by volume: 20 cubic metres,
        // priced at 200 by volume.
        pick(form, R.id.li_goods_attribute, 1);
        text(form, R.id.et_volume, "20");
        text(form, R.id.et_volume_limit, "8");
        text(form, R.id.et_freight_by_volume, "200");
        confirm(form);
        Activity take = openDemand("13600000814");
        // A take of 0.3 cubic metres is under the 0.5 floor for light goods.
        text(take, R.id.et_volume_taken, "0.3");
        text(take, R.id.et_volume_limit, "1");
        check(take, R.id.cb_delivery_by_customer);
        tap(take, R.id.btn);
        assertEquals("不符合抢单条件，泡货不能少于0.5方", ShadowToast.getTextOfLatestToast());
        text(take, R.id.et_volume_taken, "3");
        tap(take, R.id.btn);
        // 3 cubic metres at the published 200 gives 3 × 200 = 600元.
        assertEquals("600元", shown(take, R.id.tv_total_freight));
    }

    @Test
    public void editAfterTheQuoteAsksForANewQuote() {
        demandBy("13600000815");
        Activity take = openDemand("13600000816");
        quote(take, "2", "5");
        assertEquals("确定抢单", shown(take, R.id.text));
        // Changing the weight after the quote clears the total and restores the 确定 label, so the
        // next tap requotes: 3 tonnes give 600元.
        text(take, R.id.et_weight_taken, "3");
        assertEquals("确定", shown(take, R.id.text));
        assertEquals("", shown(take, R.id.tv_total_freight));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(take, R.id.btn);
        assertEquals("600元", shown(take, R.id.tv_total_freight));
        // The requote raises no new dialog, since the latest dialog is still the one seen before
        // the tap.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void volumeLimitAboveWhatIsLeftIsRefusedByTheQuote() {
        demandBy("13600000817");
        Activity take = openDemand("13600000818");
        // A volume limit of 40 exceeds the 30 cubic metres left, so the quote fails, the label
        // asks for a new price and a dialog shows the remainder.
        quote(take, "2", "40");
        assertEquals("点击重新算价", shown(take, R.id.text));
        assertEquals("超出剩余空间(剩余10.0吨/30.0方)",
                shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_text));
    }

    @Test
    public void deliveryFeeIsTheOwnersDistrictPriceOrATypedNegotiatedOne() {
        Activity publish = loginToPublish("13600000819");
        publish.findViewById(R.id.btn_carowner_publish).performClick();
        Activity form = AppHarness.openNext();
        fillDemand(form, "13600000819");
        // The publisher sets the delivery charge: the first district row's price is tapped, 15 is
        // typed into the edit dialog, and button1 closes the price list.
        form.findViewById(R.id.li_delivery_charge).performClick();
        AppHarness.settle();
        Dialog prices = ShadowDialog.getLatestDialog();
        ((ListView) prices.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_freight).performClick();
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("15");
        ok();
        prices.findViewById(R.id.button1).performClick();
        AppHarness.settle();
        confirm(form);
        Activity take = openDemand("13600000820");
        text(take, R.id.et_weight_taken, "2");
        text(take, R.id.et_weight_limit, "5");
        check(take, R.id.cb_delivery_service);
        // The taker's fee list offers two choices: row 0 is the owner's district price, and row 1
        // is a negotiated price to type.
        ListView fees = fees(take);
        assertEquals(2, fees.getAdapter().getCount());
        fees.performItemClick(fees.getChildAt(0), 0, 0);
        ok();
        assertEquals("15元 (江汉区)", shown(take, R.id.tv_delivery_charge));
        tap(take, R.id.btn);
        // Taking the 15元 fee off 415元, or the 30元 fee off 430元 below, leaves the same 400元
        // freight, so the fee is added on top of it.
        assertEquals("415元", shown(take, R.id.tv_total_freight));
        fees = fees(take);
        // The fee dialog is kept in d because the edit dialog opened below becomes the latest one,
        // and button1 must still be pressed on the fee list.
        Dialog d = ShadowDialog.getLatestDialog();
        fees.performItemClick(fees.getChildAt(1), 1, 1);
        d.findViewById(R.id.button1).performClick();
        // Choosing the negotiated row without typing a price is refused with a toast.
        assertEquals("请输入送货费协商价格!", ShadowToast.getTextOfLatestToast());
        fees.getChildAt(1).findViewById(R.id.tv_freight).performClick();
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("30");
        ok();
        d.findViewById(R.id.button1).performClick();
        assertEquals("30元 (协商价格)", shown(take, R.id.tv_delivery_charge));
        tap(take, R.id.btn);
        assertEquals("430元", shown(take, R.id.tv_total_freight));
    }

    /**
     * Taps the delivery-charge row and returns the list of the dialog that opens, so calling it
     * again after a quote reopens the choices.
     */
    private static ListView fees(Activity take) {
        tap(take, R.id.li_delivery_charge);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    }
}
