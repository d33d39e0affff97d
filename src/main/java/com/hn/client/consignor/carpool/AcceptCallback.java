/*
 * Receives the result of accepting a goods order and posts it to the fragment's runOnMainThread,
 * wrapping success and failure in separate runnables rather than touching the UI from the
 * callback.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

/**
 * `接受`源货单
 * 
 */
class AcceptCallback implements ApiCallback<Boolean> {

    /**
     * Package-visible so that AcceptSuccessRunnable can reach the fragment through this callback.
     */
    final SourceOfGoodsOrdersFragment2 fragment;

    AcceptCallback(SourceOfGoodsOrdersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        fragment.runOnMainThread(new AcceptSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnMainThread(new ApiErrorRunnable(this, ex));
    }

}
