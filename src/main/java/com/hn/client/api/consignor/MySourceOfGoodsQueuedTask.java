package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds a page size and raw callback until run, then hands both to sendGetMySourceOfGoodsInfos.
 */
class MySourceOfGoodsQueuedTask implements Runnable {
    final ConsignorApi api;
    final int pageSize;
    final ApiCallback function;

    MySourceOfGoodsQueuedTask(final ConsignorApi api, final int pageSize,
                              final ApiCallback function) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.function = function;
    }

    @Override
    public void run() {
        api.sendGetMySourceOfGoodsInfos(pageSize, function);
    }
}
