/*
 * Runnable posted by LoginCallback.onError that hands the API error to
 * LoginFragment.handleLoginError on the UI thread, which dismisses the progress dialog and reports
 * the error.
 */
package com.hn.client.main;

import com.hn.client.api.ApiException;

class LoginErrorTask implements Runnable {
    final LoginCallback callback;

    final ApiException error;

    LoginErrorTask(LoginCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.loginFragment.handleLoginError(error);
    }
}
