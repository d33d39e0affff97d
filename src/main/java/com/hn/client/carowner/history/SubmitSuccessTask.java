/*
 * Runs on the main thread and passes a submit result through deliverSubmitResult to
 * handleSubmitResult, which closes the progress dialog and reports the outcome.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class SubmitSuccessTask implements Runnable {
    final SubmitResultCallback callback;
    final ApiResult response;

    SubmitSuccessTask(SubmitResultCallback callback, ApiResult task) {
        this.callback = callback;
        this.response = task;
    }

    @Override
    public void run() {
        CarpoolOrderFragment.deliverSubmitResult(callback.fragment, response);
    }
}
