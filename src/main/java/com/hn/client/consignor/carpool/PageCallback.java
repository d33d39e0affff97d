/*
 * Relays a page of Product entries to TakeCarpoolOrderFragment. Success or failure is wrapped in
 * PageSuccessTask or PageErrorTask and posted through owner.runOnMainThread, ending in
 * onChargeListResult or onChargeListError.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.Product;

class PageCallback implements ApiCallback<PageResult<Product>> {

    final
    TakeCarpoolOrderFragment owner;

    PageCallback(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<Product>> apiResult) {
        owner.runOnMainThread(new PageSuccessTask(this, apiResult));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnMainThread(new PageErrorTask(this, e));
    }



}
