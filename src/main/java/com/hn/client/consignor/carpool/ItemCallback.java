/*
 * Relays a Settlement API outcome to TakeCarpoolOrderFragment. ItemSuccessTask or ItemErrorTask is
 * built around the result or exception and handed to owner.runOnMainThread, so the price-quote
 * handler runs from there and not inside the callback.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.order.model.Settlement;

/**
 * Settlement callback. Both outcomes go through owner.runOnMainThread as tasks for the
 * price-quote handlers.
 */
class ItemCallback implements ApiCallback<Settlement>{

    final
    TakeCarpoolOrderFragment owner;

    ItemCallback(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Settlement> r) {
        owner.runOnMainThread(new ItemSuccessTask(this, r));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnMainThread(new ItemErrorTask(this, e));

    }
}
