/*
 * Runnable that hands a finished order-list ApiResult to the fragment's handleResponse once posted
 * to the main thread.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class ResponseRunnable2 implements Runnable {
	final OrderListCallback callback;
	final ApiResult response;
	ResponseRunnable2(OrderListCallback callback,ApiResult response){
		this.callback = callback;
		this.response = response;
	}
	@Override
	public void run() {
		callback.fragment.handleResponse(response);
	}
}
