/*
 * Reports a failed image selection for one slot by making its view clickable again and showing a
 * toast, just as ImageResultRunnable does for a null bitmap.
 */
package com.hn.client.photo;

import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class ImageSelectFailedRunnable implements Runnable {

    final int imageIndex;
    final CompanyProfileFragment owner;

    ImageSelectFailedRunnable(CompanyProfileFragment owner, int imageIndex) {
        this.owner = owner;
        this.imageIndex = imageIndex;
    }

    @Override
    public void run() {
        // A null view at the slot skips everything, and an out-of-range index throws.
        ImageView imageButton = owner.imageViews[imageIndex];
        if (null != imageButton) {
            imageButton.setClickable(true);
            ToastUtil.show(owner.getContext(), "选择图片失败!");
        }
    }
}
