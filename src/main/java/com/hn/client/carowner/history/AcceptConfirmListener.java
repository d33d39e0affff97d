/*
 * Click handler for the positive button of the dialog built by showAcceptConfirm. It keeps the
 * chosen order and passes it to submitAccept, which checks the busy state again before sending.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

import com.hn.client.home.order.CargoSource;

class AcceptConfirmListener implements DialogInterface.OnClickListener {
    final OrderListFragment fragment;
    final   CargoSource        order;

    AcceptConfirmListener(OrderListFragment fragment,
                          CargoSource order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitAccept(order);
    }

}
