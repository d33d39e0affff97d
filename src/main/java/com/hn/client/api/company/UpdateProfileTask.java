/*
 * Holds the caller's profile map and callback from updateCompanyProfile; run() passes that same
 * map, uncopied, to requestUpdateCompanyProfile for sending.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

import java.util.Map;

class UpdateProfileTask implements Runnable {
	final CompanyApi api;
	final Map profileMap;
	final ApiCallback callback;

	UpdateProfileTask(CompanyApi api, Map profileMap, ApiCallback callback) {
		this.api = api;
		this.profileMap = profileMap;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestUpdateCompanyProfile(profileMap, callback);
	}
}
