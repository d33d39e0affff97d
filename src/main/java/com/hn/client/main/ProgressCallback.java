/*
 * Forwards every upload progress report unchanged, as a PostProgressTask, through
 * ProfileEditFragment's runOnMainThread, which ends in onUploadProgress.
 */
package com.hn.client.main;

import com.hn.client.api.ProgressListener;

class ProgressCallback implements ProgressListener {

    ProgressCallback(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void onProgress(String name, long uploadedLength, long totalLength) {
        fragment.runOnMainThread(new PostProgressTask(this, name, uploadedLength, totalLength));
    }
}
