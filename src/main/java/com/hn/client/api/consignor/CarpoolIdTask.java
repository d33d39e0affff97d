package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds an id and raw callback until run, then passes both to sendRefuseSourceOfGoodsOrder.
 */
class CarpoolIdTask implements Runnable {
    final ConsignorApi api;
    final String id;
    final ApiCallback function;

    CarpoolIdTask(final ConsignorApi api, final String id,
                  final ApiCallback function) {
        super();
        this.api = api;
        this.id = id;
        this.function = function;
    }

    @Override
    public void run() {
        api.sendRefuseSourceOfGoodsOrder(id, function);
    }
}
