/*
 * Keeps the cash-on-delivery and other-payment checkboxes exclusive when both are offered.
 * Checking one makes it unclickable so it can't be unticked, and makes the other clickable and
 * unticked, so at most one stays checked.
 */
package com.hn.client.carowner.history;

import android.widget.CompoundButton;

class PaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SourceOfGoodsDetailFragment owner;

    PaymentCheckListener(SourceOfGoodsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, including the one caused by setChecked(false) below, so
        // the boxes don't bounce events back and forth.
        if (owner.cashOnDeliveryCheck == buttonView) {
            if (isChecked) {
                owner.cashOnDeliveryCheck.setClickable(false);
                owner.otherPaymentCheck.setClickable(true);
                owner.otherPaymentCheck.setChecked(false);
            }
        } else if (owner.otherPaymentCheck == buttonView) {
            if (isChecked) {
                owner.otherPaymentCheck.setClickable(false);
                owner.cashOnDeliveryCheck.setClickable(true);
                owner.cashOnDeliveryCheck.setChecked(false);
            }
        }
    }
}
