/*
 * Delivers the Boolean result of an API call back to the fragment by posting each outcome to its
 * main thread, as a ResultRunnable on success and an ErrorRunnable3 on failure.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class BooleanCallback implements ApiCallback<Boolean>{
	final MySourceOfGoodsFragment page;
	
	@Override
	public void onSuccess(ApiResult<Boolean> result) {
		page.runOnMainThread(new ResultRunnable(this, result));
	}

	BooleanCallback(MySourceOfGoodsFragment page) {
		this.page = page;
	}


	@Override
	public void onError(ApiException error) {
		page.runOnMainThread(new ErrorRunnable3(this,error));
	}

}
