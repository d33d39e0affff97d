/*
 * Keeps a goods info id and a city with a callback and, when run, calls
 * sendGetDeliveryCharge4District with them in that order. That method sends the city as "city" and
 * the id as "info_id".
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class DeliveryChargeTask2 implements Runnable {
    final String infoId;
    final String city;
    final ApiCallback callback;
    final ConsignorApi owner;

    DeliveryChargeTask2(ConsignorApi owner, String infoId, String city, ApiCallback callback) {
        this.owner = owner;
        this.infoId = infoId;
        this.city = city;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetDeliveryCharge4District(infoId, city, callback);
    }
}
