/*
 * Reports a failed image pick on the main thread. If the fragment's weakly held avatar view still
 * exists, taps are re-enabled and a failure toast is shown.
 */
package com.hn.client.main;

import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class ImagePickFailedTask implements Runnable {

    ImagePickFailedTask(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void run() {
        ImageView avatarView = fragment.avatarRef.get();
        if (avatarView != null) {
            avatarView.setClickable(true);
            ToastUtil.show(fragment.getContext(), "选择图片失败!");
        }
    }
}
