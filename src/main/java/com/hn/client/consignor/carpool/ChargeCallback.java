/*
 * Routes a Settlement2 API outcome to TakeCarpoolOrderFragment without calling its handlers
 * directly. ChargeSuccessTask or ChargeErrorTask carries the result or exception, and runs later
 * wherever owner.runOnMainThread executes it.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.order.model.Settlement2;

/**
 * Order-detail callback. Both outcomes are posted as tasks via owner.runOnMainThread.
 */
class ChargeCallback implements ApiCallback<Settlement2> {
    final
    TakeCarpoolOrderFragment owner;

    ChargeCallback(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Settlement2> r) {
        owner.runOnMainThread(new ChargeSuccessTask(this, r));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnMainThread(new ChargeErrorTask(this, e));
    }
}
