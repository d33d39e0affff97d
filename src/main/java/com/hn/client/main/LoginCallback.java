/*
 * Receives the login API result and moves it to the UI thread. Success is wrapped in a
 * LoginResultTask and errors in a LoginErrorTask, each run through LoginFragment.runOnUiThread so
 * the fragment's handlers can touch its views.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.UserAccount;

class LoginCallback implements ApiCallback<UserAccount> {
    final LoginFragment loginFragment;

    LoginCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(ApiResult<UserAccount> response) {
        loginFragment.runOnUiThread(new LoginResultTask(this, response));

    }

    @Override
    public void onError(ApiException error) {
        loginFragment.runOnUiThread(new LoginErrorTask(this, error));
    }
}
