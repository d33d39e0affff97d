/*
 * Keeps the card id, amount and callback given to applyCash; run() hands the same values to
 * requestApplyCash.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class ApplyCashTask implements Runnable {
	final AccountApi api;
	final String id;
	final double money;
	final ApiCallback callback;

	ApplyCashTask(AccountApi api, String id, double money, ApiCallback callback) {
		this.api = api;
		this.id = id;
		this.money = money;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestApplyCash(id, money, callback);
	}
}
