/*
 * Posted by CitySaveCallback.onSuccess so the result is handled on the UI thread. The raw
 * ApiResult reaches the host through owner.host.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

/**
 * Passes the raw save result to handleSubmitResult unchanged.
 */
class CitySaveSuccessTask implements Runnable {

    final CitySaveCallback owner;
    final ApiResult response;

    CitySaveSuccessTask(CitySaveCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.host.handleSubmitResult(response);
    }
}
