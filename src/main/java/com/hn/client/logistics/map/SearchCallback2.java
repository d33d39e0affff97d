/*
 * Carries LogisticsApi search results back to NearbyMapFragment: success and error are each
 * wrapped in a task and given to the fragment's runOnMainThread, and each task's run calls
 * handleResponse or handleError.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.SiteInfo;

/**
 * 搜索回调
 */
class SearchCallback2 implements ApiCallback<PageResult<SiteInfo>> {

    final NearbyMapFragment fragment;

    SearchCallback2(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<SiteInfo>> data) {
        fragment.runOnMainThread(new SearchSuccessTask(this,data));
    }

    @Override
    public void onError(ApiException exception) {
        fragment.runOnMainThread(new SearchFailureTask(this,exception));
    }

}
