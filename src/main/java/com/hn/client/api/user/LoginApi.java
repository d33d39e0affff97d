/*
 * Logs a user in with a phone number and verification code. login wraps the arguments in a
 * LoginTask for runAsync, and its run() calls doLogin. On result code 200000, doLogin parses a
 * UserAccount and requires a non-empty user id and auth token. It then stores the user id as a
 * common API parameter, saves the login in UserSession and copies the profile fields into the
 * UserInfo fetched with the auth token, all before notifying success.
 */
package com.hn.client.api.user;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.Session;
import com.hn.client.context.UserSession;
import com.hn.client.report.ErrorReporter;
import com.hn.client.cache.user.UserInfo;
import com.hn.client.model.UserAccount;
import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;

public class LoginApi extends BaseApi {

    public LoginApi(Session session) {
        super(session);
    }

    public void login(String phoneNumber, String verificationCode, ApiCallback<UserAccount> callback) {
        runAsync(new LoginTask(this, phoneNumber, verificationCode, callback));
    }

    /**
     * 执行登录
     *
     * @param phoneNumber      手机号
     * @param verificationCode 验证码
     * @param callback         结果回调
     * @see {@link UserAccount}
     */
    void doLogin(String phoneNumber, String verificationCode, ApiCallback<UserAccount> callback) {
        try {
            PostParameter[] params = mergeStringParams(
                    "phonenumber", phoneNumber,
                    "verification_code", verificationCode);
            ApiResponse response = fetchRawResponse(buildUrl("LoginApi.login"), params);
            if (response.getResultCode() == 200000) {
                UserAccount account = UserAccount.parse(response.getData());
                if (account == null) {
                    throw new InvalidApiResponseException();
                }
                String userId = account.getUserId();
                String authToken = account.getAuthToken();
                // An account missing either value is rejected before anything is stored, so a
                // partial login never reaches putCommonParam or UserSession.
                if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(authToken)) {
                    throw new InvalidApiResponseException();
                }
                // save user id for api
                BaseApi.putCommonParam("user_id", userId);
                // save user id & auth token
                UserSession.getInstance().saveLogin(userId, authToken);
                // save user info (phone-number, name, head photo)
                UserInfo userInfo = ErrorReporter.getAppContext().getUserInfo(authToken);
                // If the UserInfo lookup above or one of these setters throws, the common
                // parameter and session are already saved while the callback receives notifyError.
                userInfo.setPhoneNumber(account.getPhoneNumber());
                userInfo.setName(account.getName());
                userInfo.setHeadPhotoUrl(account.getHeadPhotoUrl());
                userInfo.setHeadPhotoKey(account.getHeadPhotoKey());

                notifySuccess(response.getResultCode(), account, callback);
            } else {
                // Other codes reach the callback as the server message with null data, and nothing
                // is stored.
                notifySuccessWithMessage(response.getResultCode(), response.getResultMessage(), null, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

}
