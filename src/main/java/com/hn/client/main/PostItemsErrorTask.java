/*
 * Runnable built by ItemsCallback.onError. When run, it passes the stored ApiException to
 * handleProfileError on the callback's fragment.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class PostItemsErrorTask implements Runnable {

    PostItemsErrorTask(ItemsCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    final ItemsCallback callback;
    final ApiException error;

    @Override
    public void run() {
        callback.fragment.handleProfileError(error);
    }
}
