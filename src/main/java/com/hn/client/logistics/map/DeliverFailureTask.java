/*
 * Runs on the main thread after ApiResultCallback posts it, handing the stored exception to the
 * fragment's onLoadFailed.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiException;

class DeliverFailureTask implements Runnable {

	final ApiResultCallback callback;
	final ApiException exception;
	DeliverFailureTask(ApiResultCallback callback, ApiException exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		callback.poster.onLoadFailed(this.exception);
	}

}
