/*
 * Posted by ApiResultCallback onto the main thread; when run, it passes the stored API result to
 * the fragment's onCompanyResponse.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiResult;

class DeliverSuccessTask implements Runnable {

	final ApiResultCallback callback;
	final ApiResult response;
	DeliverSuccessTask(ApiResultCallback callback, ApiResult response) {
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public void run() {
		callback.poster.onCompanyResponse(response);
	}
}
