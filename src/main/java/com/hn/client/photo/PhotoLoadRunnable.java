/*
 * Runnable that holds a photo Uri, a requested width and height and an orientation, and calls the
 * fragment's decodeAndCompress with them on whatever thread runs it.
 */
package com.hn.client.photo;

import android.net.Uri;

class PhotoLoadRunnable implements Runnable {
    final CompanyDirectCityLineFragment fragment;
    final int orientation;
    final int reqHeight;
    final int reqWidth;
    final Uri uri;

    PhotoLoadRunnable(CompanyDirectCityLineFragment fragment, Uri uri, int reqWidth, int reqHeight, int orientation) {
        this.fragment = fragment;
        this.uri = uri;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        this.fragment.decodeAndCompress(this.uri, this.reqWidth, this.reqHeight, this.orientation);
    }
}
