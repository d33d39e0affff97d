/*
 * Runnable posted by ShelfCallback.onSuccess that hands the raw result to the owner's
 * onPublishResponse.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class ShelfSuccessTask implements Runnable {

    final ShelfCallback callback;
    final ApiResult response;

    ShelfSuccessTask(ShelfCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.owner.onPublishResponse(response);
    }
}
