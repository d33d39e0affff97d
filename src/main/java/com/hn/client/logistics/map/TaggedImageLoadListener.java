/*
 * Updates an ImageView from image loader callbacks, holding it through a weak reference: a loading
 * placeholder on start, and on success the bitmap plus a non-null tag. Failure and cancellation
 * leave the view unchanged, so a failed load keeps the placeholder and whatever tag it already
 * had.
 */
package com.hn.client.logistics.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.hn.client.consignor.R;

import java.lang.ref.WeakReference;

final class TaggedImageLoadListener extends SimpleImageLoadingListener {
    private final WeakReference<ImageView> imageRef;

    public TaggedImageLoadListener(ImageView view) {
        imageRef = new WeakReference<>(view);
    }

    // Shows the loaded bitmap and tags the view.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = imageRef.get();

        if (imageView != null) {
            if (loadedImage != null) {
                imageView.setImageBitmap(loadedImage);
                // The tag is set only once a real bitmap is shown, marking the view as loaded for
                // code that checks for a non-null tag.
                imageView.setTag("");
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView imageView = imageRef.get();
        // A failed load keeps the loading placeholder and sets no tag.
        if (imageView == null) {

        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = imageRef.get();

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
