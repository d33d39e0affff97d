package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

/**
 * Both outcomes are posted through runOnMainThread, so the fragment handles publish results there.
 */
class BooleanApiCallback implements ApiCallback<Boolean> {

    SourceOfGoodsInfoFragment o;
    BooleanApiCallback(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        o.runOnMainThread(new BooleanSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException apiError) {
        o.runOnMainThread(new BooleanErrorRunnable(this, apiError));
    }

}
