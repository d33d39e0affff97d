/*
 * Runnable posted by ShelfCallback.onError that hands the exception to the owner's onPublishError.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class ShelfErrorTask implements Runnable {

    final ShelfCallback callback;
    final ApiException ex;

    ShelfErrorTask(ShelfCallback callback, ApiException ex) {
        this.callback = callback;
        this.ex = ex;
    }

    @Override
    public void run() {
        callback.owner.onPublishError(ex);
    }
}
