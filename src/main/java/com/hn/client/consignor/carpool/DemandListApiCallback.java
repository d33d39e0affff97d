/*
 * Receives one page of ArrivalOrder results for GoodsDemandFragment and moves both outcomes onto
 * the UI thread. A success goes to DemandListSuccessRunnable, which calls handleListResponse, and
 * an error goes to DemandListErrorRunnable, which calls onListFailed. requestList creates a new
 * instance for every request.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.ArrivalOrder;

class DemandListApiCallback implements ApiCallback<PageResult<ArrivalOrder>>  {
    GoodsDemandFragment owner;
    DemandListApiCallback(GoodsDemandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final ApiResult<PageResult<ArrivalOrder>> response) {
        owner.runOnUiThread(new DemandListSuccessRunnable(this, response));
    }
    @Override
    public void onError(final ApiException apiError) {
        owner.runOnUiThread(new DemandListErrorRunnable(this, apiError));
    }
}
