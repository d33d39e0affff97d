/*
 * Captures an order id and callback; running it calls ConsignorApi.sendDealCarpoolOrder with them,
 * and nothing is sent before run.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class DealCarpoolOrderTask implements Runnable {
    final ConsignorApi owner;
    final String id;
    final ApiCallback callback;

    DealCarpoolOrderTask(ConsignorApi owner, String id, ApiCallback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendDealCarpoolOrder(id, callback);
    }
}
