/*
 * Posted by CityLineListCallback.onSuccess. On the UI thread it gives the raw result to
 * onListLoaded, which checks the code and the data.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

class CityLineListSuccessTask implements Runnable {

    final CityLineListCallback owner;
    final ApiResult response;

    CityLineListSuccessTask(CityLineListCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.fragment.onListLoaded(response);

    }
}
