/*
 * Keeps a carpool id and an untyped callback until run. It then calls the package-private
 * doConfirmCarpoolOrder directly, since that method needs no static entry point.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class ConfirmCarpoolTask implements Runnable {
    final CarOwnerApi api;
    final String carpoolId;
    final ApiCallback function;

    ConfirmCarpoolTask(final CarOwnerApi api, final String carpoolId,
                       final ApiCallback function) {
        super();
        this.api = api;
        this.carpoolId = carpoolId;
        this.function = function;
    }

    @Override
    public void run() {
        api.doConfirmCarpoolOrder(carpoolId, function);
    }
}
