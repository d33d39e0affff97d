/*
 * Receives the outcome of a history order request and posts it to the list fragment's main thread.
 * A success is wrapped in SuccessRunnable and a failure in ErrorRunnable2, which then call
 * handleResponse or handleError.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderDetail;

class OrderListCallback implements ApiCallback<PageResult<CargoOrderDetail>>{
    final SourceOfGoodsListFragment fragment;
    OrderListCallback(SourceOfGoodsListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onSuccess(ApiResult<PageResult<CargoOrderDetail>> response) {
        this.fragment.runOnMainThread(new SuccessRunnable(this,response));
    }

    @Override
    public void onError(ApiException error) {
        this.fragment.runOnMainThread(new ErrorRunnable2(this,error));
    }
}
