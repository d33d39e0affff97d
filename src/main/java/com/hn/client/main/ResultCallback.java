/*
 * Relays the outcome of a HeadPhoto request to ProfileEditFragment. Success becomes a
 * PostResultResponseTask ending in onAvatarUploaded, and an error becomes a PostResultErrorTask
 * ending in onAvatarUploadError; both are handed to runOnMainThread.
 */
package com.hn.client.main;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.HeadPhoto;

class ResultCallback implements ApiCallback<HeadPhoto> {

    ResultCallback(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void onSuccess(ApiResult<HeadPhoto> result) {
        fragment.runOnMainThread(new PostResultResponseTask(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnMainThread(new PostResultErrorTask(this, error));
    }
}
