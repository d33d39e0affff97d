/*
 * Applies a loaded bitmap to an image view only if the view is still alive and its tag still
 * equals the URL this listener was created for, so a view re-tagged for another image keeps its
 * content. The view is held weakly, letting it be collected while a load is pending. A failed load
 * replaces the tag with a fresh object, so a later completion for this URL does not apply unless
 * the view is tagged again.
 */
package com.hn.client.logistics.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class WeakImageLoadListener extends SimpleImageLoadingListener {
    private final WeakReference<ImageView> imageRef;
    private final String imageUrl;

    public WeakImageLoadListener(ImageView image, String imageUrl) {
        this.imageRef = new WeakReference<>(image);
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, android.view.View view, Bitmap bmp) {
        ImageView image = imageRef.get();
        if (image != null && bmp != null && imageUrl != null) {
            if (imageUrl.equals(image.getTag())) {
                image.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
        ImageView image = imageRef.get();
        if (image != null) {
            image.setTag(new Object());
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, android.view.View view) {
        ImageView image = imageRef.get();
        if (image == null) {
        }
    }
}
