/*
 * Posted by OrderCountCallback; when run, it passes the captured exception to onCountError through
 * the callback's fragment reference.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiException;

class OrderCountErrorRunnable implements Runnable {
    final OrderCountCallback owner;
    final ApiException error;

    OrderCountErrorRunnable(OrderCountCallback callback, ApiException error) {
        owner = callback;
        this.error = error;
    }

    @Override
    public void run() {
        owner.fragment.onCountError(error);
    }
}
