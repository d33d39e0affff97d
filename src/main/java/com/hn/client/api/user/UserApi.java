/*
 * Covers three profile calls: avatar upload, a simple profile update and a profile fetch. Each
 * public method wraps its arguments in a task handed to runAsync, and the task's run() calls the
 * matching do* method. After a successful call, the do* methods update the cached UserInfo
 * obtained with UserSession's token, so the stored name and head photo follow the server.
 * Non-success codes here are reported with notifySuccess and null or FALSE data, not with the
 * server message.
 */
package com.hn.client.api.user;

import com.hn.app.net.PostParameter;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResponse;
import com.hn.client.api.BaseApi;
import com.hn.client.api.InvalidApiResponseException;
import com.hn.client.api.ProgressListener;
import com.hn.client.api.Session;
import com.hn.client.context.UserSession;
import com.hn.client.report.ErrorReporter;
import com.hn.client.cache.user.UserInfo;
import com.hn.client.model.HeadPhoto;
import com.hn.client.model.UserProfile;
import com.hn.util.ExceptionUtil;

import java.io.File;

public class UserApi extends BaseApi {

    public UserApi(Session session) {
        super(session);
    }

    public void uploadHeadPortrait(File file, ApiCallback<HeadPhoto> callback, ProgressListener errorCallback) {
        runAsync(new UploadAvatarTask(this, file, callback, errorCallback));
    }

    /**
     * 上传用户头像
     *
     * @param file          文件
     * @param callback      请求回调
     * @param errorCallback 监听器
     */
    void doUploadHeadPortrait(File file, ApiCallback<HeadPhoto> callback, ProgressListener errorCallback) {
        try {
            // The file is the single request parameter, named "data"; the ProgressListener goes to
            // fetchResponseWithListener and may be null.
            PostParameter[] params = mergeParams(new PostParameter("data", file));
            ApiResponse response = fetchResponseWithListener(buildUrl("UserApi.uploadHeadPortrait"),
                    params, errorCallback == null ? null : errorCallback);
            if (response.getResultCode() == 200000) {
                HeadPhoto photo = HeadPhoto.parse(response.getData());
                if (photo == null) {
                    throw new InvalidApiResponseException();
                }
                // The head photo URL and key are cached only after HeadPhoto.parse succeeds, in
                // the UserInfo returned for the session token.
                String userId = UserSession.getInstance().getToken();
                UserInfo userInfo = ErrorReporter.getAppContext().getUserInfo(userId);
                userInfo.setHeadPhotoUrl(photo.getHeadPhotoUrl());
                userInfo.setHeadPhotoKey(photo.getHeadPhotoKey());

                notifySuccess(response.getResultCode(), photo, callback);
            } else {
                // A non-success code is still passed to notifySuccess with null data, and the
                // cache is left unchanged.
                notifySuccess(response.getResultCode(), null, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

    public void updateSimpleProfile(int sex, String name, String realName, ApiCallback<Boolean> callback) {
        runAsync(new UpdateProfileTask(this, sex, name, realName, callback));
    }

    /**
     * 更新用户信息
     */
    final void doUpdateSimpleProfile(int sex, String name, String realName, ApiCallback<Boolean> callback) {
        try {
            PostParameter[] params = mergeStringParams(
                    "sex", String.valueOf(sex),
                    "name", name,
                    "real_name", realName);
            // Name and real name are passed as given and sex as decimal text, so 1 becomes "1".
            ApiResponse response = fetchRawResponse(buildUrl("UserApi.updateSimpleProfile"), params);
            if (response.getResultCode() == 200000) {
                // The callback is notified before the cached name is updated; only the name is
                // copied into UserInfo, not sex or real name.
                notifySuccess(response.getResultCode(), Boolean.TRUE, callback);
                // 更新用户名称
                String userId = UserSession.getInstance().getToken();
                ErrorReporter.getAppContext().getUserInfo(userId).setName(name);
            } else {
                // FALSE, not null, marks a rejected update, which lets callers tell it apart from
                // a thrown error that goes to notifyError.
                notifySuccess(response.getResultCode(), Boolean.FALSE, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

    public void getProfile(ApiCallback<UserProfile> callback) {
        runAsync(new GetProfileTask(this, callback));
    }

    final void doGetProfile(ApiCallback<UserProfile> callback) {
        try {
            // A null PostParameter[] means the profile request carries no parameters of its own.
            PostParameter[] params = mergeParams((PostParameter[]) null);
            ApiResponse response = fetchResponse(buildUrl("UserApi.getProfile"), params);
            if (response.getResultCode() == 200000) {
                UserProfile profile = UserProfile.parse(response.getData());
                if (profile == null) {
                    throw new InvalidApiResponseException();
                }
                // All four cached fields are replaced from the fetched profile before the callback
                // runs.
                String userId = UserSession.getInstance().getToken();
                UserInfo userInfo = ErrorReporter.getAppContext().getUserInfo(userId);
                userInfo.setPhoneNumber(profile.getPhoneNumber());
                userInfo.setName(profile.getName());
                userInfo.setHeadPhotoUrl(profile.getHeadPhotoUrl());
                userInfo.setHeadPhotoKey(profile.getHeadPhotoKey());


                notifySuccess(response.getResultCode(), profile, callback);
            } else {
                // As in the other UserApi calls, other codes give notifySuccess with null data and
                // leave UserInfo untouched.
                notifySuccess(response.getResultCode(), null, callback);
            }
        } catch (Exception ex) {
            ExceptionUtil.printException(ex);
            notifyError(new ApiException(ex), callback);
        }
    }

}
