/*
 * Dialog button listener that calls finish2 on its CompanyDirectCityLineFragment host only when it
 * was built with finish set to true; otherwise it does nothing.
 */
package com.hn.client.photo;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final CompanyDirectCityLineFragment host;
    final boolean finish;

    ConfirmClickListener(CompanyDirectCityLineFragment host, boolean finish) {
        this.host = host;
        this.finish = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finish) {
            host.finish2();
        }
    }
}
