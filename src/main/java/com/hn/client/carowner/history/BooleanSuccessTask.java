/*
 * Runnable that passes a successful charge-submission result, with the dialog it came from, to the
 * fragment's response handler on the UI thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class BooleanSuccessTask implements Runnable {

    final BooleanResponseCallback callback;
    final ApiResult result;

    BooleanSuccessTask(BooleanResponseCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onSubmitChargesResponse(result, callback.target);
    }
}
