/*
 * Holds the page size and callback from getSimpleDirectCityLineInfos; run() calls
 * requestSimpleDirectCityLineInfos, which sends page_size whatever its value.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class CityLineListTask implements Runnable {
	final CompanyApi api;
	final int pageSize;
	final ApiCallback callback;

	CityLineListTask(CompanyApi api, int pageSize, ApiCallback callback) {
		this.api = api;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestSimpleDirectCityLineInfos(pageSize, callback);
	}
}
