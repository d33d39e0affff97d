/*
 * Posted by OrderCountCallback; when run, it hands the captured result to onCountResponse. It
 * holds the result as a raw ApiResult without the OrderCounts type argument.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiResult;

class OrderCountSuccessRunnable implements Runnable {
    final OrderCountCallback owner;
    final ApiResult response;

    OrderCountSuccessRunnable(OrderCountCallback callback, ApiResult response) {
        owner = callback;
        this.response = response;
    }

    @Override
    public void run() {
        owner.fragment.onCountResponse(response);
    }

}
