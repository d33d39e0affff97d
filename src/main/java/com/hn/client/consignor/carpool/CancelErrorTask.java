/*
 * Runnable posted by CancelCallback that passes a failed finish request's exception to
 * handleSubmitError, which closes the loading dialog and reports the error.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class CancelErrorTask implements Runnable {

	final CancelCallback callback;
	final ApiException error;

	CancelErrorTask(CancelCallback callback, ApiException error) {
		super();
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.fragment.handleSubmitError(error);
	}

}
