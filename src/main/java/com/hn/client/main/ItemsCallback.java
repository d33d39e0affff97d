/*
 * Relays the result of a UserProfile request to ProfileEditFragment. Success and error are each
 * wrapped in a task and handed to the fragment's runOnMainThread, which ends in
 * handleProfileResponse or handleProfileError.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.UserProfile;

class ItemsCallback implements ApiCallback<UserProfile> {

    ItemsCallback(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void onSuccess(ApiResult<UserProfile> result) {
        fragment.runOnMainThread(new PostItemsResponseTask(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnMainThread(new PostItemsErrorTask(this, error));
    }
}
