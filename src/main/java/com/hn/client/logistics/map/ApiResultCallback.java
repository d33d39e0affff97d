/*
 * Receives a DeliveryBranch API result or error and moves it onto the main thread through
 * CompanyHomeFragment.runOnMainThread, wrapped in DeliverSuccessTask or DeliverFailureTask, which
 * then call the fragment back.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.delivery.DeliveryBranch;

class ApiResultCallback implements ApiCallback<DeliveryBranch> {

	final CompanyHomeFragment poster;
	
	ApiResultCallback(CompanyHomeFragment poster) {
		this.poster = poster;
	}
	
	@Override
	public void onSuccess(ApiResult<DeliveryBranch> data) {
		poster.runOnMainThread(new DeliverSuccessTask(this, data));
	}

	@Override
	public void onError(ApiException exp) {
		poster.runOnMainThread(new DeliverFailureTask(this, exp));
	}

}
