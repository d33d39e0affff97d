/*
 * Keeps the Settlement result from ItemCallback as a raw ApiResult until runOnMainThread executes
 * the task, reaching the fragment through parent.owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * When run, hands the settlement result to onPriceQuoteResult.
 */
class ItemSuccessTask implements Runnable {
    final ItemCallback parent;
    final ApiResult result;

    ItemSuccessTask(ItemCallback parent, ApiResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.owner.onPriceQuoteResult(result);
    }
}
