/*
 * Runnable posted by OffShelfCallback.onSuccess; it hands the raw result to
 * handleOffShelfResponse, which closes the loading dialog and branches on the response code.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class OffShelfSuccessTask implements Runnable {
    final OffShelfCallback callback;
    final ApiResult response;

    OffShelfSuccessTask(OffShelfCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.fragment.handleOffShelfResponse(response);
    }
}
