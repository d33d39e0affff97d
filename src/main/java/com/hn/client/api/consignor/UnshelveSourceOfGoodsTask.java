/*
 * Keeps an id and an untyped callback until run. It then reaches the private
 * doUnshelveSourceOfGoodsDemand through CarOwnerApi.access$1800, since this class cannot call that
 * private method directly.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class UnshelveSourceOfGoodsTask implements Runnable {
    final CarOwnerApi api;
    final String id;
    final ApiCallback function;

    UnshelveSourceOfGoodsTask(final CarOwnerApi api,
                              final String id,
                              final ApiCallback function) {
        super();
        this.api = api;
        this.id = id;
        this.function = function;
    }

    @Override
    public void run() {
        CarOwnerApi.access$1800(api, id, function);
    }
}
