/*
 * Posted by HistoryOrdersCallback.onSuccess through runOnMainThread; when run, it passes the
 * ApiResult to the fragment through deliverResponse, which calls handleResponse.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class ResponseRunnable implements Runnable{

    final HistoryOrdersCallback parent;
    final ApiResult response;

    ResponseRunnable(HistoryOrdersCallback parent,ApiResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        HistoryOrdersFragment.deliverResponse(this.parent.outer, response);
    }
}
