package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

/**
 * Holds an id and raw callback until run, then hands both to sendUnshelveSourceOfGoodsInfo.
 */
class SourceOfGoodsStringTask implements Runnable {
    final ConsignorApi api;
    final String id;
    final ApiCallback function;

    SourceOfGoodsStringTask(final ConsignorApi api, final String id,
                            final ApiCallback function) {
        super();
        this.api = api;
        this.id = id;
        this.function = function;
    }

    @Override
    public void run() {
        api.sendUnshelveSourceOfGoodsInfo(id, function);
    }
}
