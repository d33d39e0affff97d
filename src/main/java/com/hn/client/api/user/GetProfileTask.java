/*
 * Wraps the callback from UserApi.getProfile in a Runnable for runAsync; run() calls
 * UserApi.doGetProfile with it.
 */
package com.hn.client.api.user;

import com.hn.client.api.ApiCallback;

class GetProfileTask implements Runnable {

    final UserApi userApi;
    final ApiCallback callback;

    GetProfileTask(UserApi userApi, ApiCallback callback) {
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void run() {
        userApi.doGetProfile(callback);
    }
}
