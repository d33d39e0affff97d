/*
 * Runnable that hands a failed charge submission, with the dialog it came from, to the fragment's
 * error handler when run on the UI thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class BooleanErrorTask implements Runnable {

    final BooleanResponseCallback callback;
    final ApiException error;

    BooleanErrorTask(BooleanResponseCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.fragment.onSubmitChargesError(error, callback.target);
    }
}
