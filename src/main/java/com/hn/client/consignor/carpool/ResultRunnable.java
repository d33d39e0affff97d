/*
 * Carries an API result from BooleanCallback onto the main thread, where run hands it to the
 * fragment's take-down response handler.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class ResultRunnable implements Runnable{
	final BooleanCallback callback;
	final ApiResult result;
	ResultRunnable(BooleanCallback callback,ApiResult result){
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		this.callback.page.handleTakeDownResponse(result);
	}

}
