/*
 * Carries an AccountApi and its callback so that run() can call requestAccountInfo with them.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class AccountInfoTask implements Runnable {
	final AccountApi api;
	final ApiCallback callback;

	AccountInfoTask(AccountApi api, ApiCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestAccountInfo(callback);
	}
}
