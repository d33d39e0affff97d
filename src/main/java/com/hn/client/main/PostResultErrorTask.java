/*
 * Runnable built by ResultCallback.onError. When run, it passes the stored ApiException to the
 * fragment's onAvatarUploadError.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class PostResultErrorTask implements Runnable {

    PostResultErrorTask(ResultCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    final ResultCallback callback;
    final ApiException error;

    @Override
    public void run() {
        callback.fragment.onAvatarUploadError(error);
    }
}
