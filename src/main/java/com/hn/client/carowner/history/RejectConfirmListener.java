/*
 * Click handler for the positive button of the dialog built by showRejectConfirm. It keeps the
 * chosen order and passes it to submitReject, which checks the busy state again before sending.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

import com.hn.client.home.order.CargoSource;

class RejectConfirmListener implements DialogInterface.OnClickListener {
    final OrderListFragment fragment;
    final   CargoSource        order;

    RejectConfirmListener(OrderListFragment fragment,
                          CargoSource order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitReject(order);
    }

}
