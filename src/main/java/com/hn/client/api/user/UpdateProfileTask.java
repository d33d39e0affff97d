/*
 * Carries sex, name, real name and callback from UserApi.updateSimpleProfile into a Runnable for
 * runAsync; run() passes them in the same order to UserApi.doUpdateSimpleProfile.
 */
package com.hn.client.api.user;

import com.hn.client.api.ApiCallback;

class UpdateProfileTask implements Runnable {

    final UserApi userApi;
    final int sex;
    final String name;
    final String realName;
    final ApiCallback callback;

    UpdateProfileTask(UserApi userApi, int sex, String name, String realName, ApiCallback callback) {
        this.userApi = userApi;
        this.sex = sex;
        this.name = name;
        this.realName = realName;
        this.callback = callback;
    }

    @Override
    public void run() {
        userApi.doUpdateSimpleProfile(sex, name, realName, callback);
    }
}
