/*
 * Image-loader callback for one banner page: when loading completes, it puts the bitmap on the
 * ImageView captured at construction. The view is held through a WeakReference, so a page the
 * pager has removed can be collected while its load is still in flight. A cleared reference or a
 * null bitmap leaves the view unchanged.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class BannerImageListener extends SimpleImageLoadingListener {
    private final WeakReference<ImageView> imageRef;

    public BannerImageListener(ImageView imageView) {
        super();
        this.imageRef = new WeakReference<>(imageView);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = this.imageRef.get();
        if (imageView != null && loadedImage != null) {
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView imageView = this.imageRef.get();
        if (imageView == null) {
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = this.imageRef.get();
        if (imageView == null) {
        }
    }
}
