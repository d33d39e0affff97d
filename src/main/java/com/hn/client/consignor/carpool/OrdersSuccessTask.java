/*
 * Runnable posted by OrdersCallback2 that hands the list response to handleOrdersResponse, where a
 * 200000 code with data fills the list and anything else shows the error layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

class OrdersSuccessTask implements Runnable {

	final OrdersCallback2 callback;
	final ApiResult response;

	OrdersSuccessTask(OrdersCallback2 callback,
			ApiResult response) {
		super();
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.fragment.handleOrdersResponse(response);
	}

}
