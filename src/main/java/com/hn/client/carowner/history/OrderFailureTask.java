/*
 * Runnable that carries a failed order-detail request's ApiException to the fragment's
 * showLoadError, reached through the OrderCallback that created it.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class OrderFailureTask implements Runnable {
    final OrderCallback owner;
    final ApiException error;

    OrderFailureTask(OrderCallback owner, ApiException e) {
        this.owner = owner;
        this.error = e;
    }

    @Override
    public void run() {
        owner.owner.showLoadError(error);
    }
}
