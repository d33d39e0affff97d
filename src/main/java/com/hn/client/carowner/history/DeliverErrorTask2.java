/*
 * Posted to the main thread by OrderRequestCallback.onError, it passes a list-load ApiException
 * through deliverLoadError so the fragment shows its failed state.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class DeliverErrorTask2 implements Runnable {

    final OrderRequestCallback callback;
    final ApiException error;

    DeliverErrorTask2(OrderRequestCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        CarpoolOrderFragment.deliverLoadError(callback.fragment, error);
    }
}
