package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds a page size and raw callback until run, then hands both to
 * sendGetHandlingSourceOfGoodsOrders.
 */
class HandlingGoodsPageTask implements Runnable {
    final ConsignorApi api;
    final int pageSize;
    final ApiCallback funciton;

    HandlingGoodsPageTask(final ConsignorApi api, final int pageSize,
                          final ApiCallback funciton) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.funciton = funciton;
    }

    @Override
    public void run() {
        api.sendGetHandlingSourceOfGoodsOrders(pageSize, funciton);
    }
}
