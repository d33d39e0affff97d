/*
 * Carries a merchant trade number and callback from applyCashOrder so run() can pass them to
 * requestApplyCashOrder.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class ApplyCashOrderTask implements Runnable {
	final AccountApi api;
	final String outTradeNo;
	final ApiCallback callback;

	ApplyCashOrderTask(AccountApi api, String outTradeNo, ApiCallback callback) {
		this.api = api;
		this.outTradeNo = outTradeNo;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestApplyCashOrder(outTradeNo, callback);
	}
}
