/*
 * Receives the result of the demand-list request and passes it, success or error, to
 * SourceOfGoodsDemandFragment by posting a ListSuccessTask or ListErrorTask through the fragment's
 * runOnUiThread, so the fragment's handlers run from those tasks rather than from the API callback
 * itself.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;

class ListCallback implements ApiCallback<PageResult<DeliveryOrder>> {

    final SourceOfGoodsDemandFragment fragment;

    ListCallback(SourceOfGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<DeliveryOrder>> response) {
        fragment.runOnUiThread(new ListSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnUiThread(new ListErrorTask(this, ex));
    }
}
