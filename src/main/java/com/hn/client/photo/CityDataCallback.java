package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.company.CompanyInfo;

/**
 * The company info response goes to handleProfileResult or handleProfileError, always on the UI
 * thread.
 */
class CityDataCallback implements ApiCallback<CompanyInfo> {

    final CompanyProfileFragment host;

    CityDataCallback(CompanyProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResult<CompanyInfo> response) {
        host.runOnUiThread(new CityDataSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException error) {
        host.runOnUiThread(new CityDataErrorTask(this, error));
    }
}
