/*
 * Receives the result of the off-shelf request and posts an OffShelfSuccessTask or
 * OffShelfErrorTask through the fragment's runOnUiThread, where the fragment dismisses its loading
 * dialog and reports the outcome.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class OffShelfCallback implements ApiCallback<Boolean> {

    final SourceOfGoodsDemandFragment fragment;

    OffShelfCallback(SourceOfGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        fragment.runOnUiThread(new OffShelfSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnUiThread(new OffShelfErrorTask(this, ex));
    }
}
