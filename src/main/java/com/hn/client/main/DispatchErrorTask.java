/*
 * Carries an ApiException to the main-thread side. When run, it passes the error to
 * handleSaveError on the owner held by the given SaveProfileCallback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class DispatchErrorTask implements Runnable {

    DispatchErrorTask(SaveProfileCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    final SaveProfileCallback callback;
    final ApiException error;

    @Override
    public void run() {
        callback.owner.handleSaveError(error);
    }
}
