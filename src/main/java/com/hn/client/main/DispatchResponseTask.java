/*
 * Holds an ApiResult and, when run, passes it unchanged to handleSaveResponse on the owner held by
 * the given SaveProfileCallback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;

class DispatchResponseTask implements Runnable {

    DispatchResponseTask(SaveProfileCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    final SaveProfileCallback callback;
    final ApiResult response;

    @Override
    public void run() {
        callback.owner.handleSaveResponse(response);
    }
}
