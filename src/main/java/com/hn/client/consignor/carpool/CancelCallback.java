/*
 * Receives the result of the request to finish a carpool order and hands it, wrapped in
 * CancelSuccessTask or CancelErrorTask, to the fragment's runOnMainThread so the fragment handles
 * it on its main thread.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class CancelCallback implements ApiCallback<Boolean> {

	final CarpoolOrderFragment fragment;

	CancelCallback(CarpoolOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final ApiResult<Boolean> response) {
		fragment.runOnMainThread(new CancelSuccessTask(this, response));
	}

	@Override
	public void onError(final ApiException error) {
		fragment.runOnMainThread(new CancelErrorTask(this, error));
	}

}
