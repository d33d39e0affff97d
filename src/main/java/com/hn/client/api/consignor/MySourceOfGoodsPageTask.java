/*
 * Keeps a page size and an untyped callback until run. It then reaches the private
 * doGetMySourceOfGoodsDemandInfos through CarOwnerApi.access$1600, not through the HomeApi entry
 * of the same name.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class MySourceOfGoodsPageTask implements Runnable {
    final CarOwnerApi  api;
    final int  pageSize;
    final ApiCallback  function;

    MySourceOfGoodsPageTask(final CarOwnerApi api,
                            final int pageSize,
                            final ApiCallback function) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.function = function;
    }

    @Override
    public void run() {
        CarOwnerApi.access$1600(api, pageSize, function);
    }
}
