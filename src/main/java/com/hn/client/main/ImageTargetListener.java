/*
 * Delivers a loaded bitmap into an ImageView through a weak reference, so a pending load does not
 * keep the view alive. Each callback first checks that the view still exists.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class ImageTargetListener extends SimpleImageLoadingListener {

    public ImageTargetListener(ImageView imageView) {
        this.imageRef = new WeakReference<ImageView>(imageView);
    }

    private final WeakReference<ImageView> imageRef;

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            return;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            return;
        }
        // A completed load without a bitmap leaves the current image in place.
        if (loadedImage == null) {
            return;
        }
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            return;
        }
        // Marks the view with a fresh tag object on failure; ImagePagerAdapter.destroyItem clears
        // it again.
        imageView.setTag(new Object());
    }
}
