/*
 * Receives the history-orders request result without touching views. Success wraps the response in
 * ResponseRunnable and failure wraps the exception in ErrorRunnable. Each runnable goes through
 * the fragment's runOnMainThread before reaching handleResponse or handleError.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.SpaceOrderDetail;

class HistoryOrdersCallback implements ApiCallback<PageResult<SpaceOrderDetail>>{

    final HistoryOrdersFragment outer;

    HistoryOrdersCallback(HistoryOrdersFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<SpaceOrderDetail>> response) {
        this.outer.runOnMainThread(new ResponseRunnable(this,response));
    }

    @Override
    public void onError(ApiException apiError) {
        this.outer.runOnMainThread(new ErrorRunnable(this,apiError));
    }

}
