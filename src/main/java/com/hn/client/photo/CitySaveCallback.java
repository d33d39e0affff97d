/*
 * Reposts both outcomes of a Boolean save request to the host's UI thread. Success is wrapped in
 * CitySaveSuccessTask and failure in CitySaveErrorTask.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class CitySaveCallback implements ApiCallback<Boolean> {

    final CompanyProfileFragment host;

    CitySaveCallback(CompanyProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        host.runOnUiThread(new CitySaveSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException error) {
        host.runOnUiThread(new CitySaveErrorTask(this, error));
    }
}
