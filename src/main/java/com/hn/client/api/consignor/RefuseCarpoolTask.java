/*
 * Keeps a carpool id and an untyped callback until run. It then reaches the private
 * doRefuseCarpoolOrder through CarOwnerApi.access$2700, which is the only way in from this class.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class RefuseCarpoolTask implements Runnable {
    final CarOwnerApi api;
    final String carpoolId;
    final ApiCallback function;

    RefuseCarpoolTask(final CarOwnerApi api, final String carpoolId,
                      final ApiCallback function) {
        super();
        this.api = api;
        this.carpoolId = carpoolId;
        this.function = function;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2700(api, carpoolId, function);
    }
}
