/*
 * Runnable posted by LoginCallback.onSuccess that delivers the login response to
 * LoginFragment.handleLoginResult on the UI thread, where the progress dialog is dismissed.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;

class LoginResultTask implements Runnable {
    final LoginCallback callback;

    final ApiResult response;

    LoginResultTask(LoginCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.loginFragment.handleLoginResult(response);
    }
}
