/*
 * Receives the order-count result for PublishFragment and posts it through the fragment's
 * runOnUiThread. Successes go as a PublishSuccessRunnable, and errors are wrapped together with
 * this callback in an ErrorDispatchTask.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.home.OrderCounts;

class PublishCountCallback implements ApiCallback<OrderCounts> {
    final PublishFragment fragment;

    PublishCountCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<OrderCounts> response) {
        fragment.runOnUiThread(new PublishSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException e) {
        fragment.runOnUiThread(new ErrorDispatchTask(this, e));
    }
}
