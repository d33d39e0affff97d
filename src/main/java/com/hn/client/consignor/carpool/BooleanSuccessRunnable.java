package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * Carries the publish response to onPublishResult.
 */
class BooleanSuccessRunnable implements Runnable {
    BooleanApiCallback o;
    ApiResult response;
    BooleanSuccessRunnable(BooleanApiCallback owner, ApiResult response) {
        this.o = owner;
        this.response = response;
    }
    @Override
    public void run() {
        o.o.onPublishResult(response);
    }
}
