/*
 * Runnable built by ProgressCallback for each progress report. When run, it passes the upload key
 * and the uploaded and total lengths to the fragment's onUploadProgress.
 */
package com.hn.client.main;

class PostProgressTask implements Runnable {

    PostProgressTask(ProgressCallback callback, String key, long uploaded, long total) {
        this.callback = callback;
        this.key = key;
        this.uploaded = uploaded;
        this.total = total;
    }

    final ProgressCallback callback;
    final String key;
    final long uploaded;
    final long total;

    @Override
    public void run() {
        callback.fragment.onUploadProgress(key, uploaded, total);
    }
}
