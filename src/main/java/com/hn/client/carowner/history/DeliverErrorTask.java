/*
 * A Runnable that hands one API failure to the fragment's handleError when run;
 * HistoryLoadCallback posts it to the main thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class DeliverErrorTask implements Runnable {

	final HistoryLoadCallback callback;
	final ApiException error;

	DeliverErrorTask(HistoryLoadCallback callback, ApiException error) {
		super();
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		// 在活动线程中完成回调
		callback.outer.handleError(error);

	}
}
