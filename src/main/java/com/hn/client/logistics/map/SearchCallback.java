/*
 * Passes the API success and error answers to the owning fragment, wrapping each in a Runnable
 * that runs on the main thread. The fragment's view updates therefore never run on the callback's
 * thread.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.DeliverySite;

class SearchCallback implements ApiCallback<PageResult<DeliverySite>> {

	final LogisticsMapFragment owner;

	SearchCallback(LogisticsMapFragment owner) {
		this.owner = owner;
	}

	@Override public void onSuccess(ApiResult<PageResult<DeliverySite>> result) {
		Runnable runnable = new SearchSuccessRunnable(this, result);
		owner.runOnMainThread(runnable);
	}

	@Override public void onError(ApiException error) {
		Runnable runnable = new SearchErrorRunnable(this, error);
		owner.runOnMainThread(runnable);
	}

}
