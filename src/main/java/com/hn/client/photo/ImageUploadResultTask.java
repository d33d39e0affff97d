/*
 * Applies one image result to the slot host.imageViews[position] on the UI thread and dismisses
 * the progress dialog. On failure it shows a toast and leaves the slot tappable. On success it
 * locks the slot, may show the bitmap at width by height, and starts host.uploadImage for the
 * file.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

import java.io.File;

class ImageUploadResultTask implements Runnable {

    final CompanyProfileFragment host;
    final int position;
    final boolean success;
    final File imageFile;
    final Bitmap bitmap;
    final int width;
    final int height;

    ImageUploadResultTask(CompanyProfileFragment host, int position,
                                 boolean success, File imageFile,
                                 Bitmap bitmap, int width, int height) {
        this.host = host;
        this.position = position;
        this.success = success;
        this.imageFile = imageFile;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // position must be a valid index into host.imageViews. A null slot skips everything,
        // including dismissing the progress dialog.
        ImageView imageView = host.imageViews[position];
        if (imageView != null) {
            host.dismissProgressDialog();
            String msg;
            if (!success) {
                msg = "上传失败!";
                imageFile.length();
                // Turning clicks back on lets the slot be tapped again after the failure.
                imageView.setClickable(true);
                ToastUtil.show(host.getContext(), msg);
            } else {
                // Clicks are turned off before the upload starts, so the slot cannot be tapped
                // while its file is sent.
                imageView.setClickable(false);
                // The image and its layout size change only when a bitmap came with the result.
                // uploadImage runs either way.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                }
                // The same position is passed on, which ties the upload to this slot.
                host.uploadImage(imageFile, position);
            }

        }
    }
}
