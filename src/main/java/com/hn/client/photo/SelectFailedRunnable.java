/*
 * Runnable that makes one photo slot clickable again and shows a failure toast, doing nothing if
 * the fragment has no image view at that index.
 */
package com.hn.client.photo;

import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class SelectFailedRunnable implements Runnable {
    final CompanyDirectCityLineFragment fragment;
    final int index;

    SelectFailedRunnable(CompanyDirectCityLineFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        ImageView photoItem = this.fragment.imageViews[this.index];
        if (photoItem != null) {
            photoItem.setClickable(true);
            ToastUtil.show(this.fragment.getContext(), "选择图片失败!");
        }
    }
}
