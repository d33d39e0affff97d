/*
 * Runnable built by ListCallback.onSuccess. When run, it hands the stored result to HomeFragment's
 * handleUserInfoResponse through the callback.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;

class PostListResponseTask implements Runnable {

    PostListResponseTask(ListCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    final ListCallback callback;
    final ApiResult result;

    @Override
    public void run() {
        callback.fragment.handleUserInfoResponse(result);
    }
}
