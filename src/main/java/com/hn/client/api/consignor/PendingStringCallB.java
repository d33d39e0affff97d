package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Defers CarOwnerApi.doDealSourceOfGoodsOrder (access$2500) until run, with the
 * string and callback fixed at construction.
 */
class PendingStringCallB implements Runnable {
    final CarOwnerApi owner;
    final String value;
    final ApiCallback callback;

    PendingStringCallB(CarOwnerApi owner, String value, ApiCallback callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2500(owner, value, callback);
    }
}
