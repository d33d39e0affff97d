/*
 * Asks the server to send an SMS verification code to a phone number for a given purpose type.
 * sendSmsVerificationCode packs the call into an SmsCodeTask for runAsync, and the task's run()
 * calls requestSendSmsVerificationCode to do the post.
 */
package com.hn.client.api.company;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.Session;

public class VerificationCodeApi extends BaseApi {

	public VerificationCodeApi(Session session) {
		super(session);
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param phoneNumber
	 *          手机号码
	 * @param type
	 *          验证码用途
	 * @param callback
	 *          callback
	 */
	public void sendSmsVerificationCode(String phoneNumber, int type, ApiCallback callback) {
		runAsync(new SmsCodeTask(this, phoneNumber, type, callback));
	}

	void requestSendSmsVerificationCode(String phoneNumber, int type, ApiCallback callback) {
		try {
			// type is sent as decimal text, so 2 becomes "2".
			PostParameter[] params = mergeStringParams("phonenumber", phoneNumber, "type", String
				.valueOf(type));
			ApiResponse apiResult = fetchRawResponse(buildUrl(
				"VerificationCodeApi.sendSMSVerificationCode"), params);
			// The result code is not checked: every response, 200000 or not, goes to notifySuccess
			// with a null value, so the caller must read the code to tell success from failure.
			notifySuccess(apiResult.getResultCode(), null, callback);
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(new ApiException(e), callback);
		}
	}
}
