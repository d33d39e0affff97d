/*
 * Callback for the paged order request made by requestOrders. Each outcome is wrapped in a
 * Runnable and passed to the fragment's runOnMainThread. A result then goes to onOrdersLoaded and
 * an ApiException goes to onOrdersLoadFailed.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.home.order.CargoSource;
import com.hn.client.model.PageResult;

class LoadCallback implements ApiCallback<PageResult<CargoSource>> {
    final OrderListFragment fragment;
    LoadCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(ApiResult<PageResult<CargoSource>> result) {
        fragment.runOnMainThread(new LoadSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnMainThread(new LoadErrorTask(this, e));
    }
}
