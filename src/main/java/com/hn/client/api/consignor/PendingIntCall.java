package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Defers CarOwnerApi.doGetHistorySourceOfGoodsOrders (access$2400) until run, with the
 * value and callback fixed at construction.
 */
class PendingIntCall implements Runnable {
    final CarOwnerApi owner;
    final int value;
    final ApiCallback callback;

    PendingIntCall(CarOwnerApi owner, int value, ApiCallback callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2400(owner, value, callback);
    }
}
