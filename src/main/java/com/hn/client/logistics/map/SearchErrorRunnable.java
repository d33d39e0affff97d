/*
 * Delivers an API error to the fragment's handleError on the thread where it runs, which is the
 * main thread when posted by SearchCallback.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiException;

class SearchErrorRunnable implements Runnable {

	final SearchCallback callback;
	final ApiException error;

	SearchErrorRunnable(SearchCallback searchRequestCallback, ApiException error) {
		this.callback = searchRequestCallback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.owner.handleError(error);
	}

}
