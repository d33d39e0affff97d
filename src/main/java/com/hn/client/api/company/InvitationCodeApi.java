/*
 * Reads the invitation code bound to the logged-in account and binds a new one. Both public
 * methods pack their arguments into a task for runAsync, whose run() calls the request method.
 * Result code 200000 counts as success, and other codes go to notifySuccessWithMessage with the
 * server's message. Exceptions are printed with printStackTrace and passed on as ApiException
 * through notifyError.
 */
package com.hn.client.api.company;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.model.InvitationCode;

public class InvitationCodeApi extends BaseApi {

	public InvitationCodeApi(Session session) {
		super(session);
	}

	/**
	 * 获取登录账户绑定的邀请码
	 * 
	 * @param callback
	 *          callback
	 * 
	 */
	public void getInvitationCode(ApiCallback<InvitationCode> callback) {
		runAsync(new InvitationCodeTask(this, callback));
	}

	final void requestInvitationCode(ApiCallback<InvitationCode> callback) {
		try {
			PostParameter[] params = mergeParams((PostParameter[]) null);
			ApiResponse apiResult = fetchResponse(buildUrl("InvitationCodeApi.getInvitationCode"),
				params);
			if (apiResult.getResultCode() == 200000) {
				// The data is read with InvitationCode.parse; a null result becomes
				// InvalidApiResponseException and so reaches the callback as an error, not a
				// success.
				InvitationCode invitationCode = InvitationCode.parse(apiResult.getData());
				if (invitationCode == null) {
					throw new InvalidApiResponseException();
				}
				notifySuccess(apiResult.getResultCode(), invitationCode, callback);
			} else {
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					null, callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(new ApiException(e), callback);
		}
	}

	/**
	 * 绑定邀请码
	 * 
	 * @param code
	 *          邀请码
	 * @param callback
	 *          callback
	 * 
	 */
	public void updateInvitationCode(String code, ApiCallback<Boolean> callback) {
		runAsync(new UpdateInvitationCodeTask(this, code, callback));
	}

	void requestUpdateInvitationCode(String code, ApiCallback<Boolean> callback) {
		try {
			// The code type is always sent as "1" next to the caller's code; on failure the
			// callback gets false and the server's message.
			PostParameter[] params = mergeStringParams("invitation_code", code,
				"invitation_code_type", "1");
			ApiResponse apiResult = fetchRawResponse(buildUrl(
				"InvitationCodeApi.updateInvitationCode"), params);
			if (apiResult.getResultCode() == 200000) {
				notifySuccess(apiResult.getResultCode(), Boolean.TRUE, callback);
			} else {
				notifySuccessWithMessage(apiResult.getResultCode(), apiResult.getResultMessage(),
					false, callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(new ApiException(e), callback);
		}
	}

}
