/*
 * Stores the paging, location and keyword arguments of LogisticsApi.searchCityLines together with
 * its callback, and run() passes them to LogisticsApi.doSearchCityLines.
 */
package com.hn.client.api.logistics;

import com.hn.client.api.ApiCallback;

class SearchCityLinesTask implements Runnable {

    final LogisticsApi logisticsApi;
    final int page;
    final int pageSize;
    final String startProvince;
    final String startCity;
    final String startArea;
    final String endProvince;
    final String endCity;
    final String endArea;
    final String keyword;
    final ApiCallback callback;

    SearchCityLinesTask(LogisticsApi logisticsApi, int page, int pageSize, String province, String city,
                        String area, String fromProvince, String fromCity, String fromArea, String keyword,
                        ApiCallback callback) {
        this.logisticsApi = logisticsApi;
        this.page = page;
        this.pageSize = pageSize;
        // The constructor's province, city and area fill the start fields and the from* arguments
        // fill the end fields, so doSearchCityLines sends the from* values as end_province,
        // end_city and end_area.
        this.startProvince = province;
        this.startCity = city;
        this.startArea = area;
        this.endProvince = fromProvince;
        this.endCity = fromCity;
        this.endArea = fromArea;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        logisticsApi.doSearchCityLines(page, pageSize, startProvince, startCity, startArea,
                endProvince, endCity, endArea, keyword, callback);
    }
}
