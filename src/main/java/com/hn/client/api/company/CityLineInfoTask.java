/*
 * Carries a city line id and callback from getDirectCityLineInfo; run() passes them to
 * requestDirectCityLineInfo for the detailed record.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class CityLineInfoTask implements Runnable {
	final CompanyApi api;
	final String id;
	final ApiCallback callback;

	CityLineInfoTask(CompanyApi api, String id, ApiCallback callback) {
		this.api = api;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestDirectCityLineInfo(id, callback);
	}
}
