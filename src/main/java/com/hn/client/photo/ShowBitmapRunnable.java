/*
 * Runnable that reports the result of selecting a photo for one slot. A null bitmap makes the slot
 * clickable again and shows a failure toast; otherwise it only makes the slot unclickable.
 */
package com.hn.client.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class ShowBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final CompanyDirectCityLineFragment fragment;
    final int index;

    ShowBitmapRunnable(CompanyDirectCityLineFragment fragment, int index, Bitmap bitmap) {
        this.fragment = fragment;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageView photoItem = this.fragment.imageViews[this.index];
        if (photoItem != null) {
            if (this.bitmap == null) {
                photoItem.setClickable(true);
                ToastUtil.show(this.fragment.getContext(), "选择图片失败!");
                return;
            }
            // The bitmap is not set on the view here.
            photoItem.setClickable(false);
        }
    }
}
