/*
 * UI-thread runnable that passes the raw API result to GoodsDemandFragment.handleListResponse,
 * where the response code decides between showing the list and showing the retry screen.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class DemandListSuccessRunnable implements Runnable {
    DemandListApiCallback owner;
    ApiResult response;

    DemandListSuccessRunnable(DemandListApiCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.owner.handleListResponse(response);
    }
}
