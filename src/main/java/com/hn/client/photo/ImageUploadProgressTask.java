/*
 * Holds one progress update (page name, file size and progress value) and delivers it to the
 * host's onUploadProgress on the UI thread.
 */
package com.hn.client.photo;

class ImageUploadProgressTask implements Runnable {

    final ImageUploadProgressListener owner;
    final String page;
    final long fileSize;
    final long progress;

    ImageUploadProgressTask(ImageUploadProgressListener owner, String page, long fileSize, long progress) {
        this.owner = owner;
        this.page = page;
        this.fileSize = fileSize;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.host.onUploadProgress(page, fileSize, progress);
    }
}
