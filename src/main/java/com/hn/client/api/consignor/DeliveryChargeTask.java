/*
 * Keeps a city value and an untyped callback until run. It then calls the package-private
 * doGetDeliveryCharge4District directly on the stored CarOwnerApi.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class DeliveryChargeTask implements Runnable {
    final CarOwnerApi api;
    final String city;
    final ApiCallback function;

    DeliveryChargeTask(final CarOwnerApi api, final String city,
                       final ApiCallback function) {
        super();
        this.api = api;
        this.city = city;
        this.function = function;
    }

    @Override
    public void run() {
        api.doGetDeliveryCharge4District(city, function);
    }
}
