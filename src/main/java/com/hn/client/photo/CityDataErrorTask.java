/*
 * Runs on the UI thread after CityDataCallback.onError posts it, and keeps the callback so the
 * host fragment is reached through owner.host.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

/**
 * Passes the failure to handleProfileError unchanged.
 */
class CityDataErrorTask implements Runnable {

    final CityDataCallback owner;
    final ApiException error;

    CityDataErrorTask(CityDataCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.host.handleProfileError(error);
    }
}
