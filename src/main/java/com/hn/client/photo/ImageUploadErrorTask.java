/*
 * Posted by ImageUploadCallback.onError. On the UI thread it reports the failure together with the
 * slot position saved on the callback.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiException;

class ImageUploadErrorTask implements Runnable {

    final ImageUploadCallback owner;
    final ApiException error;

    ImageUploadErrorTask(ImageUploadCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.host.handleUploadError(error, owner.position);
    }
}
