/*
 * Sends a logout request through a LogoutTask handed to runAsync, whose run() calls doLogout.
 */
package com.hn.client.api.user;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.Session;
import com.hn.util.ExceptionUtil;

public class LogoutApi extends BaseApi {

    public LogoutApi(Session session) {
        super(session);
    }

    public void logout(ApiCallback<Boolean> callback) {
        runAsync(new LogoutTask(this, callback));
    }

    /**
     * 执行退出登录
     */
    final void doLogout(ApiCallback<Boolean> callback) {
        try {
            // Casting null to PostParameter[] passes a null array to the varargs mergeParams
            // rather than an array holding one null, so no request-specific parameters are given.
            PostParameter[] params = mergeParams((PostParameter[]) null);
            ApiResponse response = fetchRawResponse(buildUrl("LoginApi.logout"), params);
            // Any result code counts as success here, with null data; only exceptions go to
            // notifyError.
            notifySuccess(response.getResultCode(), null, callback);
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

}
