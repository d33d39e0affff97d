/*
 * Delivers a page response on the main thread to handlePageResponse. That method shows the page
 * only when the code is the success code and the data is non-null; otherwise it shows the
 * unavailable layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsOrder;

class PageSuccessRunnable implements Runnable {

    final PageCallback2 pageCallback;
    final ApiResult<PageResult<GoodsOrder>> response;

    PageSuccessRunnable(PageCallback2 pageCallback, ApiResult<PageResult<GoodsOrder>> response) {
        this.pageCallback = pageCallback;
        this.response = response;
    }

    @Override
    public void run() {
        pageCallback.fragment.handlePageResponse(response);
    }

}
