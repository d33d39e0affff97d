/*
 * Updates an image view and its text label as the Universal Image Loader reports on one load.
 * Starting a load sets a loading text on the label. A failure makes the image clickable again and
 * sets a failure text. Completion with a bitmap resizes the image to the stored width and height,
 * shows the bitmap and clears the label. A cancellation only makes the image clickable again.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class ImageLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final int height;
    /**
     * Both views are held weakly, so a pending load does not keep them reachable; each callback
     * re-reads the references and skips any view that has been collected.
     */
    private final WeakReference<ImageView> imageRef;
    private final WeakReference<TextView> textRef;
    private final int width;

    public ImageLoadCallback(ImageView image, TextView text, int width, int height) {
        this.imageRef = new WeakReference<>(image);
        this.textRef = new WeakReference<>(text);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        ImageView image = this.imageRef.get();
        // The label is changed only while the image view still exists, so a collected image leaves
        // the label as it was.
        if (image != null) {
            image.setClickable(true);
            TextView progressLabel = this.textRef.get();
            if (progressLabel != null) {
                progressLabel.setText("加载失败");
            }
        }
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        ImageView image = this.imageRef.get();
        // A null bitmap changes nothing: neither the image's clickability nor the label is
        // touched.
        if (bitmap != null) {
            if (image != null) {
                image.setClickable(true);
                // The layout params are resized before the bitmap is set, so the image is laid out
                // at the requested width and height rather than at the bitmap's own size.
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = this.width;
                params.height = this.height;
                image.setLayoutParams(params);
                image.setImageBitmap(bitmap);
            }
            TextView progressLabel = this.textRef.get();
            if (progressLabel != null) {
                progressLabel.setText("");
            }
        }
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        TextView progressLabel = this.textRef.get();
        if (progressLabel != null) {
            progressLabel.setText("加载中");
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
        // Cancellation leaves the label text unchanged, unlike failure.
        ImageView image = this.imageRef.get();
        if (image != null) {
            image.setClickable(true);
        }
    }
}
