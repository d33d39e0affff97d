/*
 * Updates an ImageView as the image loader reports progress: a loading placeholder on start, the
 * bitmap on success, and an error image plus a fresh tag object on failure. The view is held
 * through a weak reference so a pending load does not keep it alive, and each callback does
 * nothing once the view has been collected.
 */
package com.hn.client.logistics.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.hn.client.consignor.R;

import java.lang.ref.WeakReference;

final class ImageViewLoadListener extends SimpleImageLoadingListener {
    private final WeakReference<ImageView> imageRef;

    public ImageViewLoadListener(ImageView view) {
        imageRef = new WeakReference<>(view);
    }

    // Shows the loaded bitmap.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = imageRef.get();

        if (imageView != null) {
            // A null bitmap leaves the loading placeholder showing.
            if (loadedImage != null) {
                imageView.setImageBitmap(loadedImage);
            }
        }
    }

    // Marks the view with a tag and shows the error image.
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView imageView = imageRef.get();

        if (imageView != null) {
            // A new Object gives the failed view a non-null tag, which click listeners that test
            // the tag will treat as clickable.
            imageView.setTag(new Object());
            imageView.setImageResource(R.drawable.photo_error);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = imageRef.get();

        // Cancellation leaves the view exactly as it was.
        if (imageView == null) {

        }

    }

    // Shows the loading placeholder.
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImageView imageView = imageRef.get();

        if (imageView != null) {
            imageView.setImageResource(R.drawable.photo_loading);
        }
    }
}
