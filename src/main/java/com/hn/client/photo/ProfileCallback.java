/*
 * Receives a Boolean API outcome for a CompanyDirectCityLineFragment and wraps the success or
 * error in a Runnable. That Runnable is posted through the host's runOnUiThread and reaches the
 * host through this callback's host field.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class ProfileCallback implements ApiCallback<Boolean> {

    final CompanyDirectCityLineFragment host;

    ProfileCallback(CompanyDirectCityLineFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> result) {
        host.runOnUiThread(new ProfileResultRunnable(this, result));
    }

    @Override
    public void onError(ApiException error) {
        host.runOnUiThread(new ProfileErrorRunnable(this, error));
    }
}
