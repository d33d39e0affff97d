/*
 * Runnable that sends a failed cargo list request to the fragment's list error handler on the UI
 * thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class SourceListErrorTask implements Runnable {

    final SourceListCallback callback;
    final ApiException error;

    SourceListErrorTask(SourceListCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.fragment.handleListError(error);
    }
}
