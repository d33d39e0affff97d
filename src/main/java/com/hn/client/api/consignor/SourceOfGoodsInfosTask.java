/*
 * Captures the four place filters, the page size and an untyped callback for
 * CarOwnerApi.getSourceOfGoodsInfos. When run, it calls the package-private
 * doGetSourceOfGoodsInfos directly with the same values.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class SourceOfGoodsInfosTask implements Runnable {
    final CarOwnerApi  api;
    final String  shipStartProvince;
    final String  shipStartCity;
    final String  shipEndProvince;
    final String  shipEndCity;
    final int  pageSize;
    final ApiCallback  function;

    SourceOfGoodsInfosTask(final CarOwnerApi api,
                           final String shipStartProvince,
                           final String shipStartCity,
                           final String shipEndProvince,
                           final String shipEndCity,
                           final int pageSize,
                           final ApiCallback function) {
        super();
        this.api = api;
        this.shipStartProvince = shipStartProvince;
        this.shipStartCity = shipStartCity;
        this.shipEndProvince = shipEndProvince;
        this.shipEndCity = shipEndCity;
        this.pageSize = pageSize;
        this.function = function;
    }

    @Override
    public void run() {
        // The argument order must match doGetSourceOfGoodsInfos: start province, start city, end
        // province, end city. Swapping two of these String fields would still compile but would
        // send the values under the wrong form keys.
        api.doGetSourceOfGoodsInfos(shipStartProvince, shipStartCity,
                shipEndProvince, shipEndCity,
                pageSize, function);
    }
}
