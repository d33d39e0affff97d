/*
 * Receives the outcome of one history page request and forwards it to the fragment. Success and
 * failure are each wrapped in a Runnable task and posted through runOnMainThread, so the
 * fragment's view changes happen on the main thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoSourceItem;

class HistoryLoadCallback implements ApiCallback<PageResult<CargoSourceItem>> {

	final CarpoolOrderHistoryFragment outer;

	HistoryLoadCallback(CarpoolOrderHistoryFragment outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onSuccess(ApiResult<PageResult<CargoSourceItem>> result) {
		// The result is not checked here; handleResponse decides between the content and error
		// screens.
		DeliverResponseTask task = new DeliverResponseTask(this, result);
		outer.runOnMainThread(task);
	}

	@Override
	public void onError(ApiException e) {
		DeliverErrorTask task = new DeliverErrorTask(this, e);
		outer.runOnMainThread(task);
	}
}
