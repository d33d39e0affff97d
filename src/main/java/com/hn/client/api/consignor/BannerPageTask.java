/*
 * Stores a HomeApi, a page size and an untyped callback. When run, it forwards them through
 * HomeApi.access$1600 to the private banner request.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class BannerPageTask implements Runnable {
    final HomeApi api;
    final int pageSize;
    final ApiCallback function;

    BannerPageTask(final HomeApi api, final int pageSize,
                   final ApiCallback function) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.function = function;
    }

    @Override
    public void run() {
        HomeApi.access$1600(api, pageSize, function);
    }
}
