/*
 * Runnable that passes an order-detail ApiResult to the fragment's handleOrderResult, reached
 * through its OrderCallback's owner.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class OrderSuccessTask implements Runnable {
    final OrderCallback owner;
    final ApiResult result;

    OrderSuccessTask(OrderCallback owner, ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.owner.handleOrderResult(result);
    }
}
