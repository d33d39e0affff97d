/*
 * Handles the result of the Umeng update check that MoreFragment starts. It either passes the
 * update info to Umeng's own dialog or shows a toast saying the app is current or the check
 * failed. It gets its activity and context from the owning fragment.
 */
package com.hn.client.main;

import com.hn.client.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Outcome of MoreFragment's update check (Umeng status 0 = update found, 1 = none, else failed).
 */
class UpdateListener implements UmengUpdateListener {
    final MoreFragment owner;

    UpdateListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (updateStatus == 0) {
            // The owner's activity hosts the dialog, so the fragment has to be attached when the
            // check returns.
            UmengUpdateAgent.showUpdateDialog(owner.getActivity(), updateInfo);
        } else if (updateStatus == 1) {
            ToastUtil.show(owner.getContext(), "当前已是最新版本");
        } else {
            ToastUtil.show(owner.getContext(), "检查更新失败,请稍后重试");
        }
    }
}
