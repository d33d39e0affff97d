package com.hn.client.main;

import android.net.Uri;

/**
 * Runs the fragment's processImage (decode, compress, upload) for a picked image URI and size.
 */
class PostLoadImageTask implements Runnable {

    PostLoadImageTask(ProfileEditFragment fragment, Uri uri, int width, int height) {
        this.fragment = fragment;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    final ProfileEditFragment fragment;
    final Uri uri;
    final int width;
    final int height;

    @Override
    public void run() {
        fragment.processImage(uri, width, height);
    }
}
