/*
 * Runnable built by ItemsCallback.onSuccess. When run, it hands the stored UserProfile result to
 * handleProfileResponse on the callback's fragment.
 */
package com.hn.client.main;

import com.hn.client.api.ApiResult;
import com.hn.client.model.UserProfile;

class PostItemsResponseTask implements Runnable {

    PostItemsResponseTask(ItemsCallback callback, ApiResult<UserProfile> result) {
        this.callback = callback;
        this.result = result;
    }

    final ItemsCallback callback;
    final ApiResult<UserProfile> result;

    @Override
    public void run() {
        callback.fragment.handleProfileResponse(result);
    }
}
