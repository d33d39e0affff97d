/*
 * Relays a Boolean API outcome to TakeCarpoolOrderFragment. Success and failure are each wrapped
 * in a task and posted through owner.runOnMainThread, which ends in onTakeResult or onTakeError.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class BooleanCallback2 implements ApiCallback<Boolean> {

    final
    TakeCarpoolOrderFragment owner;

    BooleanCallback2(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> r) {
        owner.runOnMainThread(new BooleanSuccessTask(this, r));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnMainThread(new BooleanErrorTask(this, e));
    }
}
