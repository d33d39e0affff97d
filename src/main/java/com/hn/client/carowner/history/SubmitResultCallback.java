/*
 * Receives the outcome of an order submit and posts it to the fragment's main thread: a success
 * goes through SubmitSuccessTask to handleSubmitResult, and an error is wrapped in an
 * ErrorRunnable posted the same way.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class SubmitResultCallback implements ApiCallback<Boolean> {
    final CarpoolOrderFragment fragment;

    SubmitResultCallback(CarpoolOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> data) {
        fragment.runOnMainThread(new SubmitSuccessTask(this, data));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnMainThread(new ErrorRunnable(this, e));
    }
}
