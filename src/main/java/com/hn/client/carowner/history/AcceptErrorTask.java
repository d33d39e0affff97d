/*
 * Runnable that carries an ApiException from AcceptCallback. When run, it calls onAcceptFailed,
 * which dismisses the loading dialog and reports the error.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class AcceptErrorTask implements Runnable {
    final AcceptCallback callback;
    final ApiException      e;

    AcceptErrorTask(AcceptCallback callback, ApiException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.fragment.onAcceptFailed(e);
    }

}
