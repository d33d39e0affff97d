/*
 * Runnable posted by OffShelfCallback.onError; it passes the exception to handleOffShelfError,
 * which closes the loading dialog and reports the error.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class OffShelfErrorTask implements Runnable {
    final OffShelfCallback callback;
    final ApiException ex;

    OffShelfErrorTask(OffShelfCallback callback, ApiException ex) {
        this.callback = callback;
        this.ex = ex;
    }

    @Override
    public void run() {
        callback.fragment.handleOffShelfError(ex);
    }
}
