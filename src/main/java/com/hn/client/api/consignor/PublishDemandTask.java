/*
 * Keeps the caller's parameter map and an untyped callback until run. It then passes them through
 * CarOwnerApi.access$2100 to the private publish request, which reads the map only at that point.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

import java.util.Map;

class PublishDemandTask implements Runnable {
    final CarOwnerApi api;
    final Map params;
    final ApiCallback function;

    PublishDemandTask(final CarOwnerApi api,
                      final Map params,
                      final ApiCallback function) {
        super();
        this.api = api;
        this.params = params;
        this.function = function;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2100(api, params, function);
    }
}
