/*
 * Receives the result of a history source-of-goods order request and posts it to the fragment's
 * main thread, success or failure, as a ResponseRunnable2 or ErrorRunnable2, each of which calls
 * back into the fragment.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.ApiCallback;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsInfo;

class OrderListCallback implements ApiCallback<PageResult<GoodsInfo>>{
	final SourceOfGoodsOrderFragment fragment;
	OrderListCallback(SourceOfGoodsOrderFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(ApiResult<PageResult<GoodsInfo>> response) {
		fragment.runOnMainThread(new ResponseRunnable2(this,response));
	}

	@Override
	public void onError(ApiException e) {
		fragment.runOnMainThread(new ErrorRunnable2(this,e));
	}

}
