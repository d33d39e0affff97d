/*
 * Reacts to image-loader callbacks for one image slot by updating a paired ImageView and status
 * TextView. Both views are held through weak references, so each callback re-reads them and skips
 * any view that has already been collected. When loading starts, a status text goes into the
 * label. A successful load with a non-null bitmap resizes the image view, shows the bitmap and
 * clears the label. Failure and cancellation make the image clickable again, and failure also
 * writes a status text.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final int width;
    private final int height;
    /**
     * Weak references let the listener outlive its views without keeping them alive, for example
     * after the screen has closed.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final WeakReference<TextView> textViewRef;

    public ImageLoadListener(ImageView imageView, TextView textView,int width, int height) {
        imageViewRef=new WeakReference<ImageView>(imageView);
        textViewRef=new WeakReference<TextView>(textView);
        this.width=width;
        this.height=height;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ImageView imageView = imageViewRef.get();
        // A completed load with a null bitmap changes nothing, so the label keeps its loading
        // text.
        if (null!=bitmap) {
            if (null!=imageView) {
                imageView.setClickable(true);
                // The stored width and height replace the layout's own size, so the bitmap shows
                // at the size given to the constructor.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(bitmap);
            }
            TextView textView = textViewRef.get();
            if (null != textView) {
                textView.setText("");
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        TextView textView = textViewRef.get();
        if (null != textView) {
            textView.setText("加载中");
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ImageView imageView = imageViewRef.get();
        // The failure text is written only while the image view is still reachable.
        if (null != imageView) {
            imageView.setClickable(true);
            TextView textView = textViewRef.get();
            if (null != textView) {
                textView.setText("加载失败");
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = imageViewRef.get();
        if (null != imageView) {
            imageView.setClickable(true);
        }
    }
}
