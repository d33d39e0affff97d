/*
 * Keeps the Settlement2 result from ChargeCallback as a raw ApiResult until runOnMainThread
 * executes the task, then reaches the fragment through parent.owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * When run, passes the detail result to onOrderDetailResult.
 */
class ChargeSuccessTask implements Runnable {
    final ChargeCallback parent;
    final ApiResult result;

    ChargeSuccessTask(ChargeCallback parent, ApiResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.owner.onOrderDetailResult(result);
    }
}
