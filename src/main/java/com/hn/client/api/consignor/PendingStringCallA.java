package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Defers CarOwnerApi.doGetSourceOfGoodsInfoDetail (access$2300) until run, with the
 * string and callback fixed at construction.
 */
class PendingStringCallA implements Runnable {
    final CarOwnerApi owner;
    final String value;
    final ApiCallback callback;

    PendingStringCallA(CarOwnerApi owner, String value, ApiCallback callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2300(owner, value, callback);
    }
}
