package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds a page size and raw callback until run, then hands both to
 * sendGetHistorySourceOfGoodsOrders.
 */
class HistoryGoodsPageTask implements Runnable {
    final ConsignorApi api;
    final int pageSize;
    final ApiCallback funciton;

    HistoryGoodsPageTask(final ConsignorApi api, final int pageSize,
                         final ApiCallback funciton) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.funciton = funciton;
    }

    @Override
    public void run() {
        api.sendGetHistorySourceOfGoodsOrders(pageSize, funciton);
    }
}
