/*
 * Closes the dialog on any item click and passes the clicked index to the host's
 * selectCompanyType.
 */
package com.hn.client.photo;

import android.content.DialogInterface;

class CityPickerDialogListener implements DialogInterface.OnClickListener {

    final CompanyProfileFragment host;

    CityPickerDialogListener(CompanyProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.selectCompanyType(which);
    }
}
