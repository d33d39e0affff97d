/*
 * Receives the outcome of a list-page request and posts it to the fragment's main thread: a
 * success is wrapped in DeliverSuccessTask and an error in DeliverErrorTask2. One instance serves
 * each request started by requestPage.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrder;

class OrderRequestCallback implements ApiCallback<PageResult<CargoOrder>> {

    /**
     * Read by both delivery tasks to find the fragment they report to.
     */
    final CarpoolOrderFragment fragment;

    OrderRequestCallback(CarpoolOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<CargoOrder>> data) {
        fragment.runOnMainThread(new DeliverSuccessTask(this, data));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnMainThread(new DeliverErrorTask2(this, e));
    }
}
