/*
 * Loads an avatar into an ImageView held weakly and re-enables taps on complete, failed or
 * cancelled loads. On success it draws the bitmap as a circle while keeping the view's current
 * on-screen size.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.app.circle.CircleDrawable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class WeakImageLoadListener extends SimpleImageLoadingListener {

    public WeakImageLoadListener(ImageView imageView) {
        this.imageRef = new WeakReference<ImageView>(imageView);
    }

    private final WeakReference<ImageView> imageRef;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView avatarView = imageRef.get();
        if (avatarView == null) {
            return;
        }
        // A complete callback with no bitmap changes nothing, not even clickability.
        if (loadedImage == null) {
            return;
        }
        avatarView.setClickable(true);
        // The size is read from the view as currently laid out, so a view measured at 96 by 96
        // stays 96 by 96; before layout both values are 0.
        int width = avatarView.getWidth();
        int height = avatarView.getHeight();
        Drawable drawable = new CircleDrawable(loadedImage);
        // Setting the params to the current size keeps the view's dimensions fixed when the
        // drawable changes.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = width;
        params.height = height;
        avatarView.setLayoutParams(params);
        avatarView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView avatarView = imageRef.get();
        if (avatarView == null) {
            return;
        }
        avatarView.setClickable(true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView avatarView = imageRef.get();
        if (avatarView == null) {
            return;
        }
        avatarView.setClickable(true);
    }
}
