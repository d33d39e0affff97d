package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

/**
 * Carries the publish error to onPublishError.
 */
class BooleanErrorRunnable implements Runnable {
    BooleanApiCallback o;
    ApiException error;
    BooleanErrorRunnable(BooleanApiCallback owner, ApiException error) {
        this.o = owner;
        this.error = error;
    }
    @Override
    public void run() {
        o.o.onPublishError(error);
    }
}
