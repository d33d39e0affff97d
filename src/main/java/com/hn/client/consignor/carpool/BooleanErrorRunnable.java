/*
 * Runnable posted by BooleanApiCallback that passes a publish error to the fragment's
 * onPublishError, reaching the fragment through the callback's owner field.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class BooleanErrorRunnable implements Runnable {
    BooleanApiCallback owner;
    ApiException error;
    BooleanErrorRunnable(BooleanApiCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }
    @Override
    public void run() {
        owner.owner.onPublishError(error);
    }
}
