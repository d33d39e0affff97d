/*
 * Receives the result of the paged goods request and posts each outcome through the fragment's
 * runOnMainThread: a success wrapped in SuccessRunnable, which calls handleResponse, and an error
 * wrapped in OrderErrorRunnable.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;

class SourceOfGoodsCallback implements ApiCallback<PageResult<GoodsDetail>> {
	final SourceOfGoodsFragment owner;

	SourceOfGoodsCallback(SourceOfGoodsFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(ApiResult<PageResult<GoodsDetail>> result) {
		owner.runOnMainThread(new SuccessRunnable(this, result));
	}
	
	@Override
	public void onError(ApiException ex) {
		owner.runOnMainThread(new OrderErrorRunnable(this, ex));
	}
}
