/*
 * Receives the result of rejecting a goods order and posts it through the fragment's
 * runOnMainThread: success goes to handleRejectResponse, while failure goes to onRejectError,
 * which dismisses the progress dialog and reports the exception.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

/**
 * `拒绝`源货单
 * 
 */
class RejectCallback implements ApiCallback<Boolean> {

    final SourceOfGoodsOrdersFragment2 fragment;

    RejectCallback(SourceOfGoodsOrdersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        fragment.runOnMainThread(new RejectSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnMainThread(new RejectErrorRunnable(this, ex));
    }

}
