/*
 * Carries the Boolean result of a city-line delete back to CityLineListFragment. Success is
 * reposted to onSubmitResult and failure to onSubmitFailed, both through tasks run on the UI
 * thread.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class CityLineSubmitCallback implements ApiCallback<Boolean> {

    final CityLineListFragment fragment;

    CityLineSubmitCallback(CityLineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        fragment.runOnUiThread(new CityLineSubmitSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnUiThread(new CityLineSubmitErrorTask(this, error));
    }
}
