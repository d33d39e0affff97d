/*
 * Finishes a processed avatar image on the main thread. It dismisses the progress dialog, then
 * either reports failure and re-enables taps, or shows the image as a circle at the given size and
 * starts the upload of the given file.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.app.circle.CircleDrawable;
import com.hn.client.util.ToastUtil;

import java.io.File;

class UploadResultTask2 implements Runnable {

    UploadResultTask2(ProfileEditFragment fragment, boolean success, Bitmap bitmap, int width, int height, File file) {
        this.fragment = fragment;
        this.success = success;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.file = file;
    }

    final ProfileEditFragment fragment;
    final boolean success;
    final Bitmap bitmap;
    final int width;
    final int height;
    final File file;

    @Override
    public void run() {
        ImageView avatarView = fragment.avatarRef.get();
        // If the avatar view is gone, nothing below runs, including dismissProgress.
        if (avatarView == null) {
            return;
        }
        fragment.dismissProgress();
        if (!success) {
            avatarView.setClickable(true);
            ToastUtil.show(fragment.getContext(), "上传失败!");
        } else {
            // Taps stay disabled on success; only the failure branch turns them back on.
            avatarView.setClickable(false);
            if (bitmap != null) {
                Drawable drawable = new CircleDrawable(bitmap);
                avatarView.setImageDrawable(drawable);
                ViewGroup.LayoutParams params = avatarView.getLayoutParams();
                params.width = width;
                params.height = height;
                avatarView.setLayoutParams(params);
            }
            // Runs even when bitmap is null; only the preview update is skipped.
            fragment.uploadAvatar(file);
        }
    }
}
