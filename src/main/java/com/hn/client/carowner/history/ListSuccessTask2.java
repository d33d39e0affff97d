/*
 * Runnable that passes a delivery charge list result to the fragment's response handler on the UI
 * thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class ListSuccessTask2 implements Runnable {

    final ListResponseCallback callback;
    final ApiResult result;

    ListSuccessTask2(ListResponseCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onDeliveryChargeResponse(result);
    }
}
