/*
 * Holds the id, space, volume, fare price and callback of one carpool charge request and, when
 * run, passes them unchanged to ConsignorApi.sendCalculateCarpoolOrderCharge; lackSpace is the
 * value that calculateCarpoolOrderCharge received as loadOccupiedSpace.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class CarpoolChargeTask implements Runnable {
    final String id;
    final double lackSpace;
    final double volume;
    final double farePrice;
    final ApiCallback callback;
    final ConsignorApi owner;

    CarpoolChargeTask(ConsignorApi owner, String id, double lackSpace, double volume, double farePrice, ApiCallback callback) {
        this.owner = owner;
        this.id = id;
        this.lackSpace = lackSpace;
        this.volume = volume;
        this.farePrice = farePrice;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendCalculateCarpoolOrderCharge(id, lackSpace, volume, farePrice, callback);
    }
}
