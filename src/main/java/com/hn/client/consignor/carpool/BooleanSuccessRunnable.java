/*
 * Runnable posted by BooleanApiCallback that delivers the raw API result to the fragment's
 * onPublishResult, reaching the fragment through the callback's owner field.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class BooleanSuccessRunnable implements Runnable {
    BooleanApiCallback owner;
    ApiResult response;
    BooleanSuccessRunnable(BooleanApiCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }
    @Override
    public void run() {
        owner.owner.onPublishResult(response);
    }
}
