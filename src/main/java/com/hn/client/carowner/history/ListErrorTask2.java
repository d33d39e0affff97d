/*
 * Runnable that reports a failed delivery charge request to the fragment's error handler on the UI
 * thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class ListErrorTask2 implements Runnable {

    final ListResponseCallback callback;
    final ApiException error;

    ListErrorTask2(ListResponseCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.fragment.onDeliveryChargeError(error);
    }
}
