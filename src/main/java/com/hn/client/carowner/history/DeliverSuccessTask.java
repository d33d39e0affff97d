/*
 * Posted to the main thread by OrderRequestCallback.onSuccess, it passes the list response through
 * deliverOrders into handleResponse, so view updates happen on that thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class DeliverSuccessTask implements Runnable {

    final OrderRequestCallback callback;
    final ApiResult response;

    DeliverSuccessTask(OrderRequestCallback callback, ApiResult task) {
        this.callback = callback;
        this.response = task;
    }

    @Override
    public void run() {
        CarpoolOrderFragment.deliverOrders(callback.fragment, response);
    }

}
