/*
 * Receives the result of a refuse-order request for OrderListFragment. A success or an
 * ApiException each becomes a Runnable passed to the fragment's runOnMainThread, and that Runnable
 * later calls onRejectResult or onRejectFailed.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class RejectCallback implements ApiCallback<Boolean> {
    final OrderListFragment fragment;
    RejectCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(ApiResult<Boolean> result) {
        fragment.runOnMainThread(new RejectSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnMainThread(new RejectErrorTask(this, e));
    }

}
