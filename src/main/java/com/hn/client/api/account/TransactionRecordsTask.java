/*
 * Holds the page size and callback from getTransactionRecords; run() calls
 * requestTransactionRecords, which omits page_size unless it is positive.
 */
package com.hn.client.api.account;

import com.hn.client.api.ApiCallback;

class TransactionRecordsTask implements Runnable {
	final AccountApi api;
	final int pageSize;
	final ApiCallback callback;

	TransactionRecordsTask(AccountApi api, int pageSize, ApiCallback callback) {
		this.api = api;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestTransactionRecords(pageSize, callback);
	}
}
