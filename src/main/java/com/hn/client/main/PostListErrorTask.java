/*
 * Runnable built by ListCallback.onError. When run, it passes the stored ApiException to
 * HomeFragment's handleUserInfoError through the callback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class PostListErrorTask implements Runnable {

    PostListErrorTask(ListCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    final ListCallback callback;
    final ApiException error;

    @Override
    public void run() {
        callback.fragment.handleUserInfoError(error);
    }
}
