package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

/**
 * Moves both outcomes onto the main thread through runOnMainThread before the fragment handles
 * them in handleUnshelveResult or handleUnshelveError.
 */
class BooleanResultCallback implements ApiCallback<Boolean> {

    final SourceOfGoodsFragment owner;

    BooleanResultCallback(SourceOfGoodsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        owner.runOnMainThread(new BooleanSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnMainThread(new BooleanErrorRunnable(this, e));
    }
}
