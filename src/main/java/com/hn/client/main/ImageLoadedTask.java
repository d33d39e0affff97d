/*
 * Updates the avatar view after an image load. A null bitmap re-enables taps and shows a failure
 * toast; a loaded bitmap disables taps.
 */
package com.hn.client.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hn.client.util.ToastUtil;

class ImageLoadedTask implements Runnable {

    ImageLoadedTask(ProfileEditFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    final ProfileEditFragment fragment;
    final Bitmap bitmap;

    @Override
    public void run() {
        ImageView avatarView = fragment.avatarRef.get();
        // The fragment holds the avatar weakly, so if it has been collected there is nothing to
        // update.
        if (avatarView == null) {
            return;
        }
        if (bitmap == null) {
            avatarView.setClickable(true);
            ToastUtil.show(fragment.getContext(), "选择图片失败!");
        } else {
            avatarView.setClickable(false);
        }
    }
}
