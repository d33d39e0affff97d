/*
 * Posted by HistoryOrdersCallback.onError through runOnMainThread; when run, it hands the
 * ApiException to the fragment's error display via deliverError.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class ErrorRunnable implements Runnable{

    final HistoryOrdersCallback parent;
    final ApiException error;

    ErrorRunnable(HistoryOrdersCallback parent, ApiException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        HistoryOrdersFragment.deliverError(parent.outer, error);
    }
}
