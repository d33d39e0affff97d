/*
 * Relays the outcome of the order-count request to CarownerOrderRecordFragment. It wraps the
 * result or error in a runnable and posts it through the fragment's runOnUiThread, so
 * onCountResponse or onCountError run there rather than on the delivering thread.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.home.OrderCounts;

class OrderCountCallback implements ApiCallback<OrderCounts> {
    final CarownerOrderRecordFragment fragment;

    OrderCountCallback(CarownerOrderRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<OrderCounts> response) {
        fragment.runOnUiThread(new OrderCountSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnUiThread(new OrderCountErrorRunnable(this, e));
    }
}
