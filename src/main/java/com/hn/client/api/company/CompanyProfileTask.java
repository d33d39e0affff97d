/*
 * Keeps a CompanyApi and callback from getCompanyProfile so run() can call requestCompanyProfile
 * with that callback.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class CompanyProfileTask implements Runnable {
	final CompanyApi api;
	final ApiCallback callback;

	CompanyProfileTask(CompanyApi api, ApiCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestCompanyProfile(callback);
	}
}
