/*
 * Dialog button handler that ignores which button was pressed and passes the price adapter and the
 * dialog wrapper, both captured at construction, to owner.onChargeSelected.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

import com.hn.app.dialog.AlertDialogWrapper;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final
    TakeCarpoolOrderFragment owner;
    final PriceAdapter adapter;
    final AlertDialogWrapper dialog;

    DialogConfirmListener(TakeCarpoolOrderFragment owner, PriceAdapter adapter, AlertDialogWrapper dialog) {
        this.owner = owner;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.onChargeSelected(adapter, dialog);
    }
}
