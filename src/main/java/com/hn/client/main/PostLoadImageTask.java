package com.hn.client.main;

import android.net.Uri;

/**
 * Hands a picked image URI and its width and height to the fragment's handlePickedImage.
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
        fragment.handlePickedImage(uri, width, height);
    }
}
