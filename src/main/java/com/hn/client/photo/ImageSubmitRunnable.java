/*
 * Defers the fragment's decode-and-scale step for one picked image by holding the URI, slot index
 * and target size until run is called.
 */
package com.hn.client.photo;

import android.net.Uri;

class ImageSubmitRunnable implements Runnable {

    final Uri imageUri;
    final CompanyProfileFragment owner;

    final int index;
    final int width;
    final int height;

    ImageSubmitRunnable(CompanyProfileFragment owner, Uri imageUri, int index, int width, int height) {
        this.owner = owner;
        this.imageUri = imageUri;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // run only forwards the four stored values to the owner.
        owner.decodeAndScaleImage(imageUri, index, width, height);
    }
}
