/*
 * Receives the page of orders asked for by requestOrders and posts it to the fragment's main
 * thread. A response goes through OrdersSuccessTask to handleOrdersResponse, and an exception goes
 * through OrdersErrorTask to showLoadError. A new instance is created for each request.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.SpaceOrder;

class OrdersCallback2 implements
		ApiCallback<PageResult<SpaceOrder>> {

	final CarpoolOrderFragment fragment;

	OrdersCallback2(CarpoolOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(
			final ApiResult<PageResult<SpaceOrder>> response) {
		fragment.runOnMainThread(new OrdersSuccessTask(this, response));

	}

	@Override
	public void onError(final ApiException error) {
		fragment.runOnMainThread(new OrdersErrorTask(this, error));
	}

}
