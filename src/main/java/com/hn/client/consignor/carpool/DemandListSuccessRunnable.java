package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * Carries the list response to handleListResponse.
 */
class DemandListSuccessRunnable implements Runnable {
    DemandListApiCallback o;
    ApiResult response;

    DemandListSuccessRunnable(DemandListApiCallback owner, ApiResult response) {
        this.o = owner;
        this.response = response;
    }

    @Override
    public void run() {
        o.o.handleListResponse(response);
    }
}
