/*
 * Runnable posted by CancelCallback that gives the finish request's response to
 * handleSubmitResponse, which checks the response code and reloads the list on success.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class CancelSuccessTask implements Runnable {

	final CancelCallback callback;
	final ApiResult response;

	CancelSuccessTask(CancelCallback callback, ApiResult response) {
		super();
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.fragment.handleSubmitResponse(response);
	}

}
