/*
 * Holds the id, parameter map, both optional image files and callback for
 * updateDirectCityLineInfo. The map is the caller's own reference, so an id written into it during
 * run() is visible to the caller.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

import java.io.File;
import java.util.Map;

class UpdateCityLineTask implements Runnable {
	final CompanyApi api;
	final String id;
	final Map params;
	final File imageA;
	final File imageB;
	final ApiCallback callback;

	UpdateCityLineTask(CompanyApi api, String id, Map params, File imageA, File imageB,
		ApiCallback callback) {
		this.api = api;
		this.id = id;
		this.params = params;
		this.imageA = imageA;
		this.imageB = imageB;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestUpdateDirectCityLineInfo(id, params, imageA, imageB, callback);
	}
}
