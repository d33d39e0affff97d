/*
 * Captures the callback so LogoutApi.logout can queue the request; run() calls LogoutApi.doLogout
 * with it.
 */
package com.hn.client.api.user;

import com.hn.client.api.ApiCallback;

class LogoutTask implements Runnable {

    final LogoutApi logoutApi;
    final ApiCallback callback;

    LogoutTask(LogoutApi logoutApi, ApiCallback callback) {
        this.logoutApi = logoutApi;
        this.callback = callback;
    }

    @Override
    public void run() {
        logoutApi.doLogout(callback);
    }
}
