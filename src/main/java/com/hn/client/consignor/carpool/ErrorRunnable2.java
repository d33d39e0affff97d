/*
 * Carries a failed order-list request's ApiException in a Runnable that passes it to the
 * fragment's handleError when run.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class ErrorRunnable2 implements Runnable {
	final OrderListCallback callback;
	final ApiException error;
	ErrorRunnable2(OrderListCallback callback,ApiException error){
		this.callback = callback;
		this.error = error;
	}
	@Override
	public void run() {
		callback.fragment.handleError(error);
	}
}
