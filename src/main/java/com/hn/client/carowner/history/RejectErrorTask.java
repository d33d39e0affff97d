/*
 * Runnable that carries an ApiException from RejectCallback. When run, it calls onRejectFailed,
 * which dismisses the loading dialog and reports the error.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class RejectErrorTask implements Runnable {
    final RejectCallback callback;
    final ApiException      e;

    RejectErrorTask(RejectCallback callback, ApiException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.fragment.onRejectFailed(e);
    }

}
