/*
 * Handles the positive button of the completion dialog by passing its captured order to
 * CarpoolOrderFragment.deliverSubmit, which starts the submit only when the list is idle.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

import com.hn.client.home.order.CargoOrder;

class ConfirmCompleteListener implements DialogInterface.OnClickListener {
    final CarpoolOrderFragment fragment;
    final CargoOrder order;

    ConfirmCompleteListener(CarpoolOrderFragment fragment, CargoOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored because this listener is registered only on the positive
        // button.
        CarpoolOrderFragment.deliverSubmit(fragment, order);
    }

}
