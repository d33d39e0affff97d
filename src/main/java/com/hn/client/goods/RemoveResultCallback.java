/*
 * Callback for the unshelve request. Both outcomes are wrapped in Runnables and posted through the
 * fragment's runOnMainThread, where handleRemoveResponse or handleRemoveError updates the views.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

/**
 * 下架API回调
 */
class RemoveResultCallback implements ApiCallback<Boolean> {

	/**
	 * Read back by RemoveSuccessTask and RemoveErrorTask through their owner field.
	 */
	final MySourceOfGoodsDemandFragment fragment;

	RemoveResultCallback(MySourceOfGoodsDemandFragment f) {
		this.fragment = f;
	}

	@Override
	public void onSuccess(ApiResult<Boolean> response) {
		// 在主线程上执行
		this.fragment.runOnMainThread(new RemoveSuccessTask(this, response));
	}

	@Override
	public void onError(ApiException e) {
		// 在主线程上执行
		this.fragment.runOnMainThread(new RemoveErrorTask(this, e));
	}
}
