/*
 * Keeps the product page from PageCallback as a raw ApiResult until executed, then passes it on
 * through parent.owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class PageSuccessTask implements Runnable {
    final PageCallback parent;
    final ApiResult apiResult;

    PageSuccessTask(PageCallback parent, ApiResult apiResult) {
        this.parent = parent;
        this.apiResult = apiResult;
    }

    @Override
    public void run() {
        parent.owner.onChargeListResult(apiResult);
    }
}
