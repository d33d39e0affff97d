/*
 * Posted by ImageUploadCallback.onSuccess. On the UI thread it passes the raw result and the
 * callback's slot position to handleUploadResult.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

class ImageUploadSuccessTask implements Runnable {

    final ImageUploadCallback owner;
    final ApiResult response;

    ImageUploadSuccessTask(ImageUploadCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.host.handleUploadResult(response, owner.position);
    }
}
