/*
 * UI-thread runnable that reports a failed demand list request to
 * GoodsDemandFragment.onListFailed, which shows the retry screen without looking at the error.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class DemandListErrorRunnable implements Runnable {
    DemandListApiCallback owner;
    ApiException error;

    DemandListErrorRunnable(DemandListApiCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.owner.onListFailed(error);
    }
}
