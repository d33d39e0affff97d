/*
 * Holds a CarOwnerApi, a city, a raw price list and an untyped callback for runAsync. When run, it
 * forwards them through CarOwnerApi.access$2000 to the delivery-charge commit, keeping the list
 * reference rather than a copy.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

import java.util.List;

class CommitDeliveryChargeTask implements Runnable {
    final CarOwnerApi api;
    final String city;
    final List prices;
    final ApiCallback function;

    CommitDeliveryChargeTask(final CarOwnerApi api,
                             final String city,
                             final List prices,
                             final ApiCallback function) {
        super();
        this.api = api;
        this.city = city;
        this.prices = prices;
        this.function = function;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2000(api, city, prices, function);
    }
}
