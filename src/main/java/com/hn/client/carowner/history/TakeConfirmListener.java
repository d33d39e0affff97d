/*
 * Handles the positive button of the take confirmation dialog. It holds the order id and the
 * payment and delivery codes (1 or 2) chosen at submit time, so a later checkbox change doesn't
 * alter what doTake sends.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

class TakeConfirmListener implements DialogInterface.OnClickListener {
    final SourceOfGoodsDetailFragment owner;
    final String orderId;
    final int payment;
    final int delivery;

    TakeConfirmListener(SourceOfGoodsDetailFragment owner, String orderId, int payment, int delivery) {
        this.owner = owner;
        this.orderId = orderId;
        this.payment = payment;
        this.delivery = delivery;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.doTake(orderId, payment, delivery);
    }
}
