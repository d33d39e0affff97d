/*
 * Runnable posted by HomeCallback.onSuccess that delivers the raw banner response, through the
 * callback's fragment reference, to HomeFragment2.handleBannersLoaded on the UI thread.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;

class HomeResultTask implements Runnable {
    final HomeCallback callback;

    final ApiResult response;

    HomeResultTask(HomeCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.home.handleBannersLoaded(response);
    }
}
