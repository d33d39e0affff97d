/*
 * Posted by CityLineSubmitCallback.onSuccess. On the UI thread it passes the raw result to
 * onSubmitResult, which checks its code.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

class CityLineSubmitSuccessTask implements Runnable {

    final CityLineSubmitCallback owner;
    final ApiResult response;

    CityLineSubmitSuccessTask(CityLineSubmitCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.fragment.onSubmitResult(response);
    }
}
