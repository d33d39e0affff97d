/*
 * Holds the phone number, purpose type and callback from sendSmsVerificationCode; run() passes
 * them, number first, to requestSendSmsVerificationCode, which sends the type as text.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class SmsCodeTask implements Runnable {
	final VerificationCodeApi api;
	final String phoneNumber;
	final int type;
	final ApiCallback callback;

	SmsCodeTask(VerificationCodeApi api, String phoneNumber, int type, ApiCallback callback) {
		this.api = api;
		this.type = type;
		this.phoneNumber = phoneNumber;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestSendSmsVerificationCode(phoneNumber, type, callback);
	}
}
