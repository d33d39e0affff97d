/*
 * Holds the exception for BooleanCallback2 until it is executed, then reaches the fragment through
 * the parent callback and passes it to onTakeError.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class BooleanErrorTask implements Runnable {
    final BooleanCallback2 parent;
    final ApiException e;

    BooleanErrorTask(BooleanCallback2 parent, ApiException e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void run() {
        parent.owner.onTakeError(e);
    }
}
