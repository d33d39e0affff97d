/*
 * Runs on the UI thread and passes a failed list load to showLoadError, which shows the
 * tap-to-reload layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class OrdersErrorRunnable implements Runnable {

	final OrdersCallback callback;
	final ApiException error;

	OrdersErrorRunnable(OrdersCallback callback, ApiException error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		this.callback.fragment.showLoadError(this.error);
	}

}
