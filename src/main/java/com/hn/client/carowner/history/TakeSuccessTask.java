/*
 * Runnable that passes the take request's ApiResult to the fragment's handleTakeResult, which
 * checks it for code 200000, reached through its TakeCallback.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class TakeSuccessTask implements Runnable {
    final TakeCallback owner;
    final ApiResult result;

    TakeSuccessTask(TakeCallback owner, ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.owner.handleTakeResult(result);
    }
}
