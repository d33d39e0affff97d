/*
 * Runnable that carries a reject result from RejectCallback. When run, it hands the result to
 * onRejectResult, which checks the code and reloads the list on success.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class RejectSuccessTask implements Runnable {
    final RejectCallback callback;
    final ApiResult      result;

    RejectSuccessTask(RejectCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onRejectResult(result);
    }
}
