/*
 * Receives the page of delivery price items requested by the fragment and sends it to the fragment
 * on the UI thread. A success is wrapped in ListSuccessTask2 and a failure in ListErrorTask2.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.PriceItem;

class ListResponseCallback implements ApiCallback<PageResult<PriceItem>> {

    final PublishGoodsDemandFragment fragment;

    ListResponseCallback(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<PriceItem>> result) {
        fragment.runOnUiThread(new ListSuccessTask2(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnUiThread(new ListErrorTask2(this, error));
    }
}
