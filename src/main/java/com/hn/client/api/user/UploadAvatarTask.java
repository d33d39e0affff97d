/*
 * Carries the image file, result callback and ProgressListener from UserApi.uploadHeadPortrait
 * into a Runnable for runAsync; run() calls UserApi.doUploadHeadPortrait, passing the listener as
 * its last argument.
 */
package com.hn.client.api.user;

import com.hn.client.api.ProgressListener;
import com.hn.client.api.ApiCallback;

import java.io.File;

class UploadAvatarTask implements Runnable {

    final UserApi userApi;
    final File file;
    final ApiCallback callback;
    final ProgressListener errorCallback;

    UploadAvatarTask(UserApi userApi, File file, ApiCallback callback, ProgressListener errorCallback) {
        this.userApi = userApi;
        this.file = file;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        userApi.doUploadHeadPortrait(file, callback, errorCallback);
    }
}
