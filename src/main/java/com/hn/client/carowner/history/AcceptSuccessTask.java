/*
 * Runnable that carries an accept result from AcceptCallback. When run, it hands the result to
 * onAcceptResult, which checks the code and reloads the list on success.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class AcceptSuccessTask implements Runnable {
    final AcceptCallback callback;
    final ApiResult      result;


    AcceptSuccessTask(AcceptCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onAcceptResult(result);
    }

}
