/*
 * When run, passes the stored API error to handleSubmitError on the host fragment. It reaches the
 * host through the ProfileCallback it keeps.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

class ProfileErrorRunnable implements Runnable {

    final ProfileCallback callback;
    final ApiException error;

    ProfileErrorRunnable(ProfileCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.host.handleSubmitError(error);
    }
}
