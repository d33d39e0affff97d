/*
 * Receives the page of city lines requested by CityLineListFragment.requestPage and reposts both
 * outcomes to the UI thread. Success goes through CityLineListSuccessTask to onListLoaded, and
 * failure goes through CityLineListErrorTask to onListFailed.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.company.AddressInfo;

class CityLineListCallback implements ApiCallback<PageResult<AddressInfo>> {

    final CityLineListFragment fragment;

    CityLineListCallback(CityLineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<AddressInfo>> response) {
        fragment.runOnUiThread(new CityLineListSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnUiThread(new CityLineListErrorTask(this, error));
    }
}
