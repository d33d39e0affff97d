/*
 * Receives the take-order reply and passes TakeSuccessTask or TakeFailureTask to the fragment's
 * runOnUiThread. These lead to handleTakeResult and showTakeError, and each of those closes the
 * progress dialog that doTake opened.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiResult;

class TakeCallback implements ApiCallback<Boolean> {
    final SourceOfGoodsDetailFragment owner;

    TakeCallback(SourceOfGoodsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> result) {
        owner.runOnUiThread(new TakeSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnUiThread(new TakeFailureTask(this, e));
    }
}
