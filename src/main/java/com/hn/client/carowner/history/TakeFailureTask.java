/*
 * Runnable that delivers a take request's ApiException to the fragment's showTakeError, reached
 * through the TakeCallback that created it.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class TakeFailureTask implements Runnable {
    final TakeCallback owner;
    final ApiException error;

    TakeFailureTask(TakeCallback owner, ApiException e) {
        this.owner = owner;
        this.error = e;
    }

    @Override
    public void run() {
        owner.owner.showTakeError(error);
    }
}
