/*
 * Ties an upload result to its image slot. The position is kept on the callback and read by
 * ImageUploadSuccessTask or ImageUploadErrorTask, both run on the host's UI thread.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class ImageUploadCallback implements ApiCallback<Boolean> {

    final CompanyProfileFragment host;
    final int position;

    ImageUploadCallback(CompanyProfileFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        host.runOnUiThread(new ImageUploadSuccessTask(this, response));

    }

    @Override
    public void onError(ApiException error) {
        host.runOnUiThread(new ImageUploadErrorTask(this, error));
    }
}
