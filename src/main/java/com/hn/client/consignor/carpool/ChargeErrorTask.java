/*
 * Keeps the exception from ChargeCallback until runOnMainThread executes the task. The fragment is
 * reached through parent.owner, so the task keeps no fragment reference of its own.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

/**
 * When run, passes the detail error to onOrderDetailError.
 */
class ChargeErrorTask implements Runnable {
    final ChargeCallback parent;
    final ApiException e;

    ChargeErrorTask(ChargeCallback parent, ApiException e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void run() {
        parent.owner.onOrderDetailError(e);
    }
}
