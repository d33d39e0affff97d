/*
 * Stores the card id and callback given to deleteBankCard so that run() can call
 * requestDeleteBankCard with them.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class DeleteBankCardTask implements Runnable {
	final AccountApi api;
	final String cardId;
	final ApiCallback callback;

	DeleteBankCardTask(AccountApi api, String cardId, ApiCallback callback) {
		this.api = api;
		this.cardId = cardId;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestDeleteBankCard(cardId, callback);
	}
}
