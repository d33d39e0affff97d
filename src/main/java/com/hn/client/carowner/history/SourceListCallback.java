/*
 * Receives a page of cargo order summaries for SourceOfGoodsFragment and sends it to the fragment
 * on the UI thread. A success is wrapped in SourceListSuccessTask and a failure in
 * SourceListErrorTask.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderSummary;

class SourceListCallback implements ApiCallback<PageResult<CargoOrderSummary>> {

    final SourceOfGoodsFragment fragment;

    SourceListCallback(SourceOfGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<CargoOrderSummary>> result) {
        fragment.runOnUiThread(new SourceListSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnUiThread(new SourceListErrorTask(this, error));
    }
}
