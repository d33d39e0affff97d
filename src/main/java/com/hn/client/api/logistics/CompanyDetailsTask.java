/*
 * Carries a company id and callback into a Runnable whose run() calls
 * LogisticsApi.doGetCompanyDetails, so that getCompanyDetails can hand the request to runAsync.
 */
package com.hn.client.api.logistics;

import com.hn.client.api.ApiCallback;

class CompanyDetailsTask implements Runnable {

    final LogisticsApi logisticsApi;
    final String companyId;
    final ApiCallback callback;

    CompanyDetailsTask(LogisticsApi logisticsApi, String companyId, ApiCallback callback) {
        this.logisticsApi = logisticsApi;
        this.companyId = companyId;
        this.callback = callback;
    }

    @Override
    public void run() {
        logisticsApi.doGetCompanyDetails(companyId, callback);
    }
}
