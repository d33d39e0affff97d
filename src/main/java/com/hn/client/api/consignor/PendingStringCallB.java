package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers CarOwnerApi.doPendingStringCallB until run, with the string and callback fixed at
 * construction.
 */
class PendingStringCallB implements Runnable {
    final CarOwnerApi owner;
    final String value;
    final FragmentCallbacks callback;

    PendingStringCallB(CarOwnerApi owner, String value, FragmentCallbacks callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.doPendingStringCallB(value, callback);
    }
}
