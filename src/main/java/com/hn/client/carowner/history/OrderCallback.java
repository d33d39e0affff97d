/*
 * Receives the reply to the order-detail request and wraps it in OrderSuccessTask or
 * OrderFailureTask, handing each to the fragment's runOnUiThread so that handleOrderResult or
 * showLoadError runs through that method.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiResult;
import com.hn.client.home.order.OrderDetail;

class OrderCallback implements ApiCallback<OrderDetail> {
    final SourceOfGoodsDetailFragment owner;

    OrderCallback(SourceOfGoodsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<OrderDetail> result) {
        owner.runOnUiThread(new OrderSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException e) {
        owner.runOnUiThread(new OrderFailureTask(this, e));
    }
}
