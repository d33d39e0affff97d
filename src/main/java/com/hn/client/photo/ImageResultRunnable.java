/*
 * Updates one image slot of the fragment after a selection. A null bitmap makes the view clickable
 * again and shows a toast, while a non-null bitmap leaves it unclickable.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class ImageResultRunnable implements Runnable {

    final Bitmap bitmap;
    final int imageIndex;
    final CompanyProfileFragment owner;

    ImageResultRunnable(CompanyProfileFragment owner, int imageIndex, Bitmap bitmap) {
        this.owner = owner;
        this.imageIndex = imageIndex;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // imageIndex must be a valid position in owner.imageViews, and a null entry makes run do
        // nothing.
        ImageView imageButton = owner.imageViews[imageIndex];
        if (null != imageButton) {
            if (null == bitmap) {
                imageButton.setClickable(true);
                ToastUtil.show(owner.getContext(), "选择图片失败!");
            } else {
                imageButton.setClickable(false);
            }
        }
    }
}
