/*
 * Runnable that shows the fragment's loading dialog with a processing message and cancelling
 * turned off.
 */
package com.hn.client.photo;

import com.hn.app.dialog.LoadingDialog;

class ProgressRunnable implements Runnable {
    final CompanyDirectCityLineFragment fragment;

    ProgressRunnable(CompanyDirectCityLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoadingDialog dlg = this.fragment.getProgressDialog();
        dlg.setMessage("处理中...");
        dlg.setCanCancel(false);
        dlg.display();
    }
}
