package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds a page size and raw callback until run, then hands both to ConsignorApi.access$2300.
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
        ConsignorApi.access$2300(api, pageSize, funciton);
    }
}
