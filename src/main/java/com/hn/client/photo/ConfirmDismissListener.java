/*
 * Dialog button handler that finishes the host through finish2 only when built with closeOnConfirm
 * true; otherwise the click has no effect here.
 */
package com.hn.client.photo;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final CompanyProfileFragment host;
    final boolean closeOnConfirm;

    ConfirmDismissListener(CompanyProfileFragment host, boolean closeOnConfirm) {
        this.host = host;
        this.closeOnConfirm = closeOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (closeOnConfirm) {
            host.finish2();
        }
    }
}
