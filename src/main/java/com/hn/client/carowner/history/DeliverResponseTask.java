/*
 * A Runnable that passes one API result, held as a raw ApiResult, to the fragment's
 * handleResponse; HistoryLoadCallback posts it to the main thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class DeliverResponseTask implements Runnable {
	final HistoryLoadCallback callback;
	final ApiResult response;

	DeliverResponseTask(HistoryLoadCallback callback, ApiResult response) {
		super();
		this.callback = callback;
		this.response = response;
	}


	@Override
	public void run() {
		callback.outer.handleResponse(response);
	}
}
