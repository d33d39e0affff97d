/*
 * Posted by CityLineSubmitCallback.onError. On the UI thread it passes the exception to
 * onSubmitFailed, which closes the loading dialog.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

class CityLineSubmitErrorTask implements Runnable {

    final CityLineSubmitCallback owner;
    final ApiException error;

    CityLineSubmitErrorTask(CityLineSubmitCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.fragment.onSubmitFailed(error);
    }
}
