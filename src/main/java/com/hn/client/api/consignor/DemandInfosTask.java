/*
 * Holds the route filter (start and end province and city), the page size and the callback of one
 * demand listing request. Run passes them in the same order to sendGetSourceOfGoodsDemandInfos,
 * which sends them as ship_start_province, ship_start_city, ship_end_province, ship_end_city and
 * page_size.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class DemandInfosTask implements Runnable {
    final String startProvince;
    final String startCity;
    final String endProvince;
    final String endCity;
    final int pageSize;
    final ApiCallback callback;
    final ConsignorApi owner;

    DemandInfosTask(ConsignorApi owner, String startProvince, String startCity, String endProvince, String endCity, int pageSize, ApiCallback callback) {
        this.owner = owner;
        this.startProvince = startProvince;
        this.startCity = startCity;
        this.endProvince = endProvince;
        this.endCity = endCity;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetSourceOfGoodsDemandInfos(startProvince, startCity, endProvince, endCity, pageSize, callback);
    }
}
