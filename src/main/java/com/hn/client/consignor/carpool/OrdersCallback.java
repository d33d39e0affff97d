/*
 * Receives the result of a list load and reposts it to the fragment's UI thread, because both
 * outcomes change views. Success is wrapped in OrdersResponseRunnable and failure in
 * OrdersErrorRunnable.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;

class OrdersCallback implements ApiCallback<PageResult<GoodsDetail>> {

	/**
	 * Read by both runnables to reach the fragment's handlers.
	 */
	final MySourceOfGoodsFragment fragment;

	OrdersCallback(MySourceOfGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ApiResult<PageResult<GoodsDetail>> response) {
		this.fragment.runOnUiThread(new OrdersResponseRunnable(this, response));
	}

	@Override
	public void onError(ApiException exception) {
		this.fragment.runOnUiThread(new OrdersErrorRunnable(this, exception));
	}

}
