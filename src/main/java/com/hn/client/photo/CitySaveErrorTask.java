/*
 * Posted by CitySaveCallback.onError so the failure is handled on the UI thread. The host is
 * reached through the callback's host field.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

/**
 * Passes the save failure to handleSubmitError unchanged.
 */
class CitySaveErrorTask implements Runnable {

    final CitySaveCallback owner;
    final ApiException error;

    CitySaveErrorTask(CitySaveCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.host.handleSubmitError(error);
    }
}
