/*
 * Reports upload progress for a named page by posting each update to the host's UI thread as an
 * ImageUploadProgressTask.
 */
package com.hn.client.photo;

import com.hn.client.api.ProgressListener;

class ImageUploadProgressListener implements ProgressListener {

    final CompanyProfileFragment host;

    ImageUploadProgressListener(CompanyProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onProgress(String page, long fileSize, long progress) {
        host.runOnUiThread(new ImageUploadProgressTask(this, page, fileSize, progress));
    }
}
