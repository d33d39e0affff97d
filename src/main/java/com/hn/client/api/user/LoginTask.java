/*
 * Holds the phone number, verification code and callback so that LoginApi.login can pass the
 * request to runAsync; run() forwards them unchanged to LoginApi.doLogin.
 */
package com.hn.client.api.user;

import com.hn.client.api.ApiCallback;

class LoginTask implements Runnable {

    final LoginApi loginApi;
    final String phoneNumber;
    final String verificationCode;
    final ApiCallback callback;

    LoginTask(LoginApi loginApi, String phoneNumber, String verificationCode, ApiCallback callback) {
        this.loginApi = loginApi;
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        loginApi.doLogin(phoneNumber, verificationCode, callback);
    }
}
