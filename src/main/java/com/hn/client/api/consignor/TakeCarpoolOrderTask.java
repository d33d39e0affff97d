/*
 * Carries every argument of one take-carpool-order request until run, then hands them in
 * constructor order to ConsignorApi.sendTakeCarpoolOrder. Several names change on the way:
 * deliverMethod, payMethod, areaPriceID, realPrice and withHoldMoney are stored as deliveryMethod,
 * paymentMethod, areaPriceId, farePrice and withholdMoney. No value is checked here; a null
 * areaPriceId is replaced with "-1" only later, and only when the delivery method is not 1.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class TakeCarpoolOrderTask implements Runnable {
    final String id;
    final double lackSpace;
    final double volume;
    final int deliveryMethod;
    final int paymentMethod;
    final String areaPriceId;
    final double farePrice;
    final double handleMoney;
    final double withholdMoney;
    final ApiCallback callback;
    final ConsignorApi owner;

    TakeCarpoolOrderTask(ConsignorApi owner, String id, double lackSpace, double volume, int deliverMethod, int payMethod, String areaPriceID, double realPrice, double handleMoney, double withHoldMoney, ApiCallback callback) {
        this.owner = owner;
        this.id = id;
        this.lackSpace = lackSpace;
        this.volume = volume;
        this.deliveryMethod = deliverMethod;
        this.paymentMethod = payMethod;
        this.areaPriceId = areaPriceID;
        this.farePrice = realPrice;
        this.handleMoney = handleMoney;
        this.withholdMoney = withHoldMoney;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendTakeCarpoolOrder(id, lackSpace, volume, deliveryMethod, paymentMethod, areaPriceId, farePrice, handleMoney, withholdMoney, callback);
    }
}
