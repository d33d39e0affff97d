/*
 * Shows the fragment's shared progress dialog with a processing message.
 */
package com.hn.client.photo;

import com.hn.app.dialog.LoadingDialog;

class ProgressShowRunnable implements Runnable {

    final CompanyProfileFragment owner;

    ProgressShowRunnable(CompanyProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialog progressDialog = owner.getProgressDialog();
        progressDialog.setMessage("处理中...");
        // Turning off cancelling stops the back key from dismissing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
