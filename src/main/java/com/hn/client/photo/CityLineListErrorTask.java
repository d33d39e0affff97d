/*
 * Posted by CityLineListCallback.onError. On the UI thread it hands the exception to onListFailed,
 * which shows the unavailable layout.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

class CityLineListErrorTask implements Runnable {

    final CityLineListCallback owner;
    final ApiException error;

    CityLineListErrorTask(CityLineListCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.fragment.onListFailed(error);

    }
}
