/*
 * Draws a loaded bitmap as a circle into an ImageView held weakly. It also resizes the view to the
 * width and height fixed at construction.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.app.circle.CircleDrawable;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class SizedImageLoadListener extends SimpleImageLoadingListener {

    public SizedImageLoadListener(ImageView imageView, int width, int height) {
        this.imageRef = new WeakReference<ImageView>(imageView);
        this.width = width;
        this.height = height;
    }

    private final WeakReference<ImageView> imageRef;
    private int width;
    private int height;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView avatarView = imageRef.get();
        if (avatarView == null) {
            return;
        }
        // Without a bitmap the view keeps both its image and its size.
        if (loadedImage == null) {
            return;
        }
        Drawable drawable = new CircleDrawable(loadedImage);
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        // The layout size comes from the constructor. For example, a listener built with 120 and
        // 120 makes the view 120 by 120 pixels whatever its earlier size.
        params.width = width;
        params.height = height;
        avatarView.setLayoutParams(params);
        avatarView.setImageDrawable(drawable);
    }
}
