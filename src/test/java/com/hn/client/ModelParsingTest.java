/*
 * Builds server JSON by hand and runs it through each model's factory, checking which server key
 * feeds which getter. It also covers the cases where a factory rejects input or falls back to a
 * default.
 */
package com.hn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hn.client.delivery.CityLinePoint;
import com.hn.client.delivery.DeliveryBranch;
import com.hn.client.home.OrderCounts;
import com.hn.client.home.order.OrderDetail;
import com.hn.client.order.model.Settlement2;
import com.hn.client.recharge.alipay.PayResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Parsing of what the server sends into what the screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelParsingTest {
    /**
     * Route keys shared by the demand and goods payloads. The fragment has no braces, so it only
     * works when spliced into an object.
     */
    private static final String ROUTE = "\"loading_city_province\":\"P1\",\"loading_city_name\":\"C1\","
            + "\"loading_area_name\":\"D1\",\"unloaded_city_province\":\"P2\",\"unloaded_city_name\":\"C2\","
            + "\"unloaded_area_name\":\"D2\"";

    private static String demand() {
        // The values mix types as the server sends them: id as a string, surplus_volume as a
        // decimal, and payment_method_string as a string.
        return "{\"id\":\"5\",\"status\":1,\"contact_name\":\"Wang\",\"contact_phonenumber\":\"13800000000\","
                + "\"company\":\"Co\"," + ROUTE + ",\"ship_end_area\":\"1203\",\"arrive_address\":\"load st\","
                + "\"discharge_address\":\"unload st\",\"arrive_time\":1700000000,\"departure_time\":1700086400,"
                + "\"goods_type_value\":2,\"total_space\":10,\"surplus_space\":4,\"total_volume\":30,"
                + "\"surplus_volume\":12.5,\"price\":80,\"car_type_value\":\"van\",\"payment_method_string\":\"2\"}";
    }

    @Test
    public void demandDetailReadsTheDemandKeys() throws Exception {
        Settlement2 s = Settlement2.fromJson(new JSONObject(demand()));
        // The delivery code comes from ship_end_area.
        assertEquals("1203", s.getDeliveryCode());
        assertEquals("load st", s.getLoadingAddress());
        assertEquals("unload st", s.getUnloadedAddress());
        // Both times pass through unchanged as longs.
        assertEquals(1700000000L, s.getLoadingTime());
        assertEquals(1700086400L, s.getDeliveryTime());
        assertEquals(2, s.getTakeType());
        assertEquals(12.5, s.getRemainderVolume(), 0);
        // The remaining weight is read from surplus_space (4), not total_space (10). The remaining
        // volume is read from surplus_volume (12.5).
        assertEquals(4, s.getRemainderWeight(), 0);
        // The freight per volume is taken from price.
        assertEquals(80, s.getFreightPerVolume(), 0);
        // A payment_method_string of "2" sets return payment and leaves cash on delivery off.
        assertFalse(s.isCashOnDelivery());
        assertTrue(s.isReturnPayment());
        // With no remark key, the remark is an empty string, not null.
        assertEquals("", s.getRemark());
    }

    @Test
    public void demandDetailWithoutAnUnloadingDistrictIsRejected() throws Exception {
        JSONObject json = new JSONObject(demand());
        json.remove("ship_end_area");
        // Without ship_end_area, fromJson returns null instead of throwing.
        assertNull(Settlement2.fromJson(json));
    }

    @Test
    public void goodsDetailDeliveryFeeComesOnlyWithDeliveryService() throws Exception {
        // The string stops right after delivery_method_string, so each case appends its own value
        // and the closing brace.
        String goods = "{\"id\":\"1\",\"order_sn\":\"S1\",\"status\":1,\"contact_name\":\"Li\","
                + "\"contact_phonenumber\":\"139\",\"company\":\"Co\",\"delivery_address\":\"a\"," + ROUTE
                + ",\"arrive_address\":\"b\",\"goods_name\":\"g\",\"package\":\"box\",\"goods_type\":1,"
                + "\"price\":300,\"payment_method_string\":\"1|2\",\"departure_time\":1,\"arrive_time\":2,"
                + "\"car_type_value\":\"van\",\"fare_price\":25,\"delivery_method_string\":";
        // "1|2" includes the delivery service, so fare_price 25 becomes the delivery fee. With "1"
        // alone the fee is 0 even though fare_price is still 25.
        OrderDetail withService = OrderDetail.fromJson(new JSONObject(goods + "\"1|2\"}"));
        assertEquals(300, withService.getPrice(), 0);
        assertEquals(25, withService.getDeliveryFee(), 0);
        assertEquals(0, OrderDetail.fromJson(new JSONObject(goods + "\"1\"}")).getDeliveryFee(), 0);
    }

    @Test
    public void orderCountsGoToTheirRoleRows() throws Exception {
        // The server's key names cross the roles: myLsGrabLackOrderCount feeds the car owner's
        // carpool count and myGrabLackOrderCount feeds the consignor's. The two release counts are
        // in the payload but are not checked here.
        OrderCounts c = OrderCounts.parse(new JSONObject("{\"myLsGrabLackOrderCount\":1,"
                + "\"myGrabSourceOrderCount\":2,\"myGrabLackOrderCount\":3,\"myLsGrabSourceOrderCount\":4,"
                + "\"myReleaseLackCount\":8,\"myReleaseSourceCount\":9}"));
        assertEquals(1, c.getCarownerCarpoolOrderCount());
        assertEquals(2, c.getCarownerSourceOfGoodsOrderCount());
        assertEquals(3, c.getConsignorCarpoolOrderCount());
        assertEquals(4, c.getConsignorSourceOfGoodsOrderCount());
    }

    @Test
    public void cityLinePricesKeepWeightAndVolumeApart() throws Exception {
        // The weight keys are spelled "weigth", matching what the parser reads.
        DeliveryBranch b = DeliveryBranch.fromJson(new JSONObject("{\"lines\":[{\"city\":\"C\","
                + "\"line_details\":[{\"area\":\"D\",\"phonenumber\":\"137\",\"weigth_start_price\":1,"
                + "\"weigth_end_price\":2,\"bubble_start_price\":3,\"bubble_end_price\":4}]}]}"));
        CityLinePoint p = b.getLines().get(0).getLineDetails().get(0);
        assertEquals(1, p.getHeavyMinPrice(), 0);
        assertEquals(2, p.getMaxWeightPrice(), 0);
        assertEquals(3, p.getBulkMinPrice(), 0);
        assertEquals(4, p.getMaxVolumePrice(), 0);
        // The contact name getter returns the phonenumber value.
        assertEquals("137", p.getContactName());
        // With no coordinates in the JSON, the latitude defaults to -1.
        assertEquals(-1, p.getLatitude(), 0);
    }

    @Test
    public void payResultReadsStatusAndResult() {
        // The status and result are read from key={value} pairs separated by semicolons, with the
        // braces stripped. The result keeps its inner quotes and ampersands.
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"p\"&success=\"true\"}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("partner=\"p\"&success=\"true\"", r.getResult());
    }
}
