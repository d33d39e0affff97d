/*
 * Carries the new invitation code and callback from updateInvitationCode; run() hands both to
 * requestUpdateInvitationCode, which adds a fixed code type.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;

class UpdateInvitationCodeTask implements Runnable {
	final InvitationCodeApi api;
	final String code;
	final ApiCallback callback;

	UpdateInvitationCodeTask(InvitationCodeApi api, String code, ApiCallback callback) {
		this.api = api;
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void run() {
		api.requestUpdateInvitationCode(code, callback);
	}
}
