/*
 * Runnable posted by HomeCallback.onError that passes the API error, through the callback's
 * fragment reference, to HomeFragment2.handleBannerError on the UI thread.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class HomeErrorTask implements Runnable {
    final HomeCallback callback;

    final ApiException error;

    HomeErrorTask(HomeCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.home.handleBannerError(error);
    }
}
