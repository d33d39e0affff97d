/*
 * Carries a list-load response onto the UI thread and hands it to handleOrdersResponse, which
 * checks the code and shows either the rows or the error layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;

class OrdersResponseRunnable implements Runnable {

	final OrdersCallback callback;
	final ApiResult<PageResult<GoodsDetail>> response;

	OrdersResponseRunnable(OrdersCallback callback, ApiResult<PageResult<GoodsDetail>> response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		this.callback.fragment.handleOrdersResponse(this.response);
	}

}
