/*
 * Runs on the UI thread after CityDataCallback.onSuccess posts it; the result is held as a raw
 * ApiResult and reaches the host through owner.host.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

/**
 * Passes the raw result to handleProfileResult unchanged.
 */
class CityDataSuccessTask implements Runnable {

    final CityDataCallback owner;
    final ApiResult response;

    CityDataSuccessTask(CityDataCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.host.handleProfileResult(response);
    }
}
