package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

/**
 * Carries the list error to onListFailed.
 */
class DemandListErrorRunnable implements Runnable {
    DemandListApiCallback o;
    ApiException error;

    DemandListErrorRunnable(DemandListApiCallback owner, ApiException error) {
        this.o = owner;
        this.error = error;
    }

    @Override
    public void run() {
        o.o.onListFailed(error);
    }
}
