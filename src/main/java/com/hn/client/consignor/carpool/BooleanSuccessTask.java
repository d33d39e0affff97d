/*
 * Holds the result for BooleanCallback2 as a raw ApiResult until it is executed, then reaches the
 * fragment through the parent callback and passes it to onTakeResult.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class BooleanSuccessTask implements Runnable {
    final BooleanCallback2 parent;
    final ApiResult result;

    BooleanSuccessTask(BooleanCallback2 parent, ApiResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.owner.onTakeResult(result);
    }
}
