/*
 * Runnable that sends a cargo list result to the fragment's list response handler on the UI
 * thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class SourceListSuccessTask implements Runnable {

    final SourceListCallback callback;
    final ApiResult result;

    SourceListSuccessTask(SourceListCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.handleListResponse(result);
    }
}
