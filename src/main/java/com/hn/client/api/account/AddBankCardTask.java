/*
 * Holds the four bank-card fields and the callback passed to addBankCard; run() forwards them
 * unchanged to requestAddBankCard. The callback is kept as a raw ApiCallback, so its type
 * parameter is not checked here.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class AddBankCardTask implements Runnable {
	final AccountApi api;
	final String cardType;
	final String account;
	final String name;
	final String phoneNumber;
	final ApiCallback callback;

	AddBankCardTask(AccountApi api, String cardType, String account, String name,
		String phoneNumber, ApiCallback callback) {
		this.api = api;
		this.cardType = cardType;
		this.account = account;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestAddBankCard(cardType, account, name, phoneNumber, callback);
	}
}
