/*
 * Receives the banner API result on whatever thread delivers it and hands success or failure to
 * HomeFragment2 on the UI thread. Each outcome is wrapped in a HomeResultTask or a HomeErrorTask
 * runnable.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.Banner;

class HomeCallback implements ApiCallback<PageResult<Banner>> {
    final HomeFragment2 home;

    HomeCallback(HomeFragment2 home) {
        this.home = home;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<Banner>> response) {
        home.runOnUiThread(new HomeResultTask(this, response));
    }

    @Override
    public void onError(ApiException error) {
        home.runOnUiThread(new HomeErrorTask(this, error));
    }
}
