/*
 * Relays a UserProfile request outcome to HomeFragment by wrapping it in a task for
 * runOnMainThread. The tasks call handleUserInfoResponse or handleUserInfoError.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.UserProfile;

class ListCallback implements ApiCallback<UserProfile> {

    ListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;

    @Override
    public void onSuccess(ApiResult<UserProfile> result) {
        fragment.runOnMainThread(new PostListResponseTask(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnMainThread(new PostListErrorTask(this, error));
    }
}
