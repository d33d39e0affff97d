/*
 * Captures a demand id and callback; running it calls sendGetSourceOfGoodsDemandInfoDetail on the
 * owning ConsignorApi, which reports a Settlement2 or null.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class DemandDetailTask implements Runnable {
    final ConsignorApi owner;
    final String id;
    final ApiCallback callback;

    DemandDetailTask(ConsignorApi owner, String id, ApiCallback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetSourceOfGoodsDemandInfoDetail(id, callback);
    }
}
