/*
 * Runnable built by ResultCallback.onSuccess. When run, it passes the stored result to the
 * fragment's onAvatarUploaded.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;

class PostResultResponseTask implements Runnable {

    PostResultResponseTask(ResultCallback callback, ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    final ResultCallback callback;
    final ApiResult result;

    @Override
    public void run() {
        callback.fragment.onAvatarUploaded(result);
    }
}
