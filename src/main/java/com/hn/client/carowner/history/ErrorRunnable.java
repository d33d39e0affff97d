/*
 * Holds an API failure and, when run, hands it to the fragment of the owning callback through
 * showSubmitError.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class ErrorRunnable implements Runnable {
	final SubmitResultCallback owner;
	final ApiException error;

	ErrorRunnable(SubmitResultCallback owner, ApiException error) {
		super();
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public void run() {
		owner.fragment.showSubmitError(error);
	}
}
