/*
 * Shows the fragment's progress dialog with a processing message and makes it non-cancelable. It
 * does so only while the fragment's weakly held avatar view still exists.
 */
package com.hn.client.main;

import android.widget.ImageView;

import com.hn.app.dialog.LoadingDialog;

class ShowProcessingTask implements Runnable {

    ShowProcessingTask(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void run() {
        ImageView avatarView = fragment.avatarRef.get();
        if (avatarView == null) {
            return;
        }
        LoadingDialog loadingDialog = fragment.getProgressDialog();
        loadingDialog.setMessage("处理中...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
}
