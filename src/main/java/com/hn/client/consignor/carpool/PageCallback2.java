/*
 * Callback for one page request of goods orders. Both outcomes are wrapped in runnables and posted
 * through the fragment's runOnMainThread: the success runnable calls handlePageResponse, and the
 * error runnable calls onPageError, which shows the unavailable layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsOrder;

class PageCallback2 implements ApiCallback<PageResult<GoodsOrder>> {

    final SourceOfGoodsOrdersFragment2 fragment;

    PageCallback2(SourceOfGoodsOrdersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<GoodsOrder>> response) {
        fragment.runOnMainThread(new PageSuccessRunnable(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        fragment.runOnMainThread(new PageErrorRunnable(this, ex));
    }

}
