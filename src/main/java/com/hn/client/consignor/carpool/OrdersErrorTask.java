/*
 * Runnable posted by OrdersCallback2 when the list request fails; it passes the exception to
 * showLoadError, which switches the screen to the error layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class OrdersErrorTask implements Runnable {

	final OrdersCallback2 callback;
	final ApiException error;

	OrdersErrorTask(OrdersCallback2 callback, ApiException error) {
		super();
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.fragment.showLoadError(error);
	}

}
