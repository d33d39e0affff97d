/*
 * Carries an API error from BooleanCallback onto the main thread, where run passes it to the
 * fragment's take-down error handler.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class ErrorRunnable3 implements Runnable{
	final BooleanCallback callback;
	final ApiException error;
	ErrorRunnable3(BooleanCallback callback,ApiException error){
		this.callback = callback;
		this.error = error;
	}
	
	@Override
	public void run() {
		this.callback.page.handleTakeDownError(error);
	}

}
