/*
 * Dialog button handler whose only effect is to call owner.reload, and only when it was built with
 * refresh set to true; with false the click does nothing here.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class ConfirmRefreshListener implements DialogInterface.OnClickListener {

    final
    TakeCarpoolOrderFragment owner;
    final boolean refresh;

    ConfirmRefreshListener(TakeCarpoolOrderFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(refresh){
            owner.reload();
        }
    }
}
