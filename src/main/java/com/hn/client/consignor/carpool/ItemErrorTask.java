/*
 * Keeps the exception from ItemCallback until runOnMainThread executes the task, reaching the
 * fragment through parent.owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

/**
 * When run, hands the error to onPriceQuoteError.
 */
class ItemErrorTask implements Runnable {
    final ItemCallback parent;
    final ApiException e;

    ItemErrorTask(ItemCallback parent, ApiException e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void run() {
        parent.owner.onPriceQuoteError(e);
    }
}
