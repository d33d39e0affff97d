package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers CarOwnerApi.doPendingIntCall until run, with the value and callback fixed at
 * construction.
 */
class PendingIntCall implements Runnable {
    final CarOwnerApi owner;
    final int value;
    final FragmentCallbacks callback;

    PendingIntCall(CarOwnerApi owner, int value, FragmentCallbacks callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.doPendingIntCall(value, callback);
    }
}
