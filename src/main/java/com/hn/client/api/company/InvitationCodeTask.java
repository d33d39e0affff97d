/*
 * Carries an InvitationCodeApi and callback from getInvitationCode so run() can call
 * requestInvitationCode with that callback.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class InvitationCodeTask implements Runnable {
	final InvitationCodeApi api;
	final ApiCallback callback;

	InvitationCodeTask(InvitationCodeApi api, ApiCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestInvitationCode(callback);
	}
}
