/*
 * Receives a Boolean API result or error, possibly off the main thread, and hands it to the owning
 * SourceOfGoodsInfoFragment on its main thread through a success or an error runnable.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class BooleanApiCallback implements ApiCallback<Boolean> {

    SourceOfGoodsInfoFragment owner;
    BooleanApiCallback(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        owner.runOnMainThread(new BooleanSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException apiError) {
        owner.runOnMainThread(new BooleanErrorRunnable(this, apiError));
    }

}
