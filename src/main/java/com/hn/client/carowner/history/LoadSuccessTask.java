/*
 * Runnable that LoadCallback builds on success. Running it passes the raw result to
 * onOrdersLoaded, which still treats any code other than 200000, or null data, as a failure.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class LoadSuccessTask implements Runnable {
    final LoadCallback loadCallback;
    final ApiResult    result;

    LoadSuccessTask(LoadCallback loadCallback, ApiResult result) {
        this.loadCallback = loadCallback;
        this.result = result;
    }

    @Override
    public void run() {
        loadCallback.fragment.onOrdersLoaded(result);
    }
}
