/*
 * When run, forwards the stored API error unchanged to showLoadRetry on the fragment held by its
 * LineDetailCallback.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

class UploadErrorRunnable implements Runnable {

    final LineDetailCallback callback;
    final ApiException error;

    UploadErrorRunnable(LineDetailCallback callback,
                        ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.fragment.showLoadRetry(error);
    }
}
