/*
 * When run, hands the stored ApiResult to the host's onSubmitResult through ProfileCallback.host.
 * The result is held as a raw type, so its data type is not checked here.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

class ProfileResultRunnable implements Runnable {

    final ProfileCallback callback;
    final ApiResult result;

    ProfileResultRunnable(ProfileCallback callback,
                          ApiResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.host.onSubmitResult(result);
    }
}
