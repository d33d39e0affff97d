/*
 * Delivers an API response to the fragment's handleResponse. It is posted by SearchCallback so
 * that the view changes run on the main thread.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiResult;

class SearchSuccessRunnable implements Runnable {

	final SearchCallback callback;
	final ApiResult response;

	SearchSuccessRunnable(SearchCallback searchRequestCallback, ApiResult response) {
		this.callback = searchRequestCallback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.owner.handleResponse(response);
	}

}
