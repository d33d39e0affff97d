/*
 * Runnable that applies the outcome of uploading a photo to one slot of the fragment. It always
 * closes the progress dialog first. On failure, it makes the slot clickable again and shows a
 * toast. On success, it locks the slot, shows the bitmap at the given size if there is one, and
 * records the file for that index.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

import java.io.File;

class UploadResultRunnable implements Runnable {
    final Bitmap bitmap;
    final CompanyDirectCityLineFragment fragment;
    final File file;
    final int height;
    final int index;
    final boolean success;
    final int width;

    UploadResultRunnable(CompanyDirectCityLineFragment fragment, int index, boolean success, Bitmap bitmap, int width, int height, File file) {
        this.fragment = fragment;
        this.index = index;
        this.success = success;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.file = file;
    }

    @Override
    public void run() {
        // If the slot has no image view, even the progress dialog stays open.
        ImageView photoItem = this.fragment.imageViews[this.index];
        if (photoItem != null) {
            this.fragment.dismissProgress();
            if (!this.success) {
                photoItem.setClickable(true);
                ToastUtil.show(this.fragment.getContext(), "上传失败!");
                return;
            }
            // A successful slot is made unclickable, so it cannot be picked again.
            photoItem.setClickable(false);
            // A success without a bitmap keeps the old image and size but still records the file.
            if (this.bitmap != null) {
                photoItem.setImageBitmap(this.bitmap);
                ViewGroup.LayoutParams params = photoItem.getLayoutParams();
                params.width = this.width;
                params.height = this.height;
                photoItem.setLayoutParams(params);
            }
            this.fragment.setImageFile(this.file, this.index);
        }
    }
}
