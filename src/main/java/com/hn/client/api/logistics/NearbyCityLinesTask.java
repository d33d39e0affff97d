/*
 * Stores page, page size, coordinates, radius and callback for LogisticsApi.searchNearbyCityLines
 * and, when run, forwards them to LogisticsApi.doSearchNearbyCityLines.
 */
package com.hn.client.api.logistics;

import com.hn.client.api.ApiCallback;

class NearbyCityLinesTask implements Runnable {

    final LogisticsApi logisticsApi;
    final int page;
    final int pageSize;
    /**
     * Latitude and longitude are kept apart and passed back in lat, lng order, which matches
     * doSearchNearbyCityLines.
     */
    final double latitude;
    final double longitude;
    final double radius;
    final ApiCallback callback;

    NearbyCityLinesTask(LogisticsApi logisticsApi, int page, int pageSize, double lat, double lng,
                        double radius, ApiCallback callback) {
        this.logisticsApi = logisticsApi;
        this.page = page;
        this.pageSize = pageSize;
        this.latitude = lat;
        this.longitude = lng;
        this.radius = radius;
        this.callback = callback;
    }

    @Override
    public void run() {
        logisticsApi.doSearchNearbyCityLines(page, pageSize, latitude, longitude, radius, callback);
    }
}
