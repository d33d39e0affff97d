/*
 * Receives the line detail API response and hands it to the fragment on the UI thread: a success
 * goes to onDetailResult through LineDetailSuccessTask, and an error is wrapped in
 * UploadErrorRunnable.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.company.BranchInfo;

class LineDetailCallback implements ApiCallback<BranchInfo> {
    final CompanyDirectCityLineFragment fragment;

    LineDetailCallback(CompanyDirectCityLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<BranchInfo> result) {
        fragment.runOnUiThread(new LineDetailSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnUiThread(new UploadErrorRunnable(this, ex));
    }
}
