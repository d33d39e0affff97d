/*
 * Holds the page size and callback from getBankCards; run() calls requestBankCards, which sends
 * page_size only when it is positive.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class BankCardsTask implements Runnable {
	final AccountApi api;
	final int pageSize;
	final ApiCallback callback;

	BankCardsTask(AccountApi api, int pageSize, ApiCallback callback) {
		this.api = api;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestBankCards(pageSize, callback);
	}
}
