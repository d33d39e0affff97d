/*
 * Captures the deposit amount, description and callback from applyDeposit, and run() passes them
 * in that order to requestApplyDeposit.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class ApplyDepositTask implements Runnable {
	final AccountApi api;
	final double money;
	final String description;
	final ApiCallback callback;

	ApplyDepositTask(AccountApi api, double money, String description, ApiCallback callback) {
		this.api = api;
		this.money = money;
		this.description = description;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestApplyDeposit(money, description, callback);
	}
}
