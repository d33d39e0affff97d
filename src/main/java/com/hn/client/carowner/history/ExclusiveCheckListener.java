/*
 * Keeps the cash-on-delivery and other-payment boxes of PublishGoodsDemandFragment mutually
 * exclusive: checking one makes it unclickable and unchecks the other while making that one
 * clickable again, so a checked box is left only by checking the other. Unchecked events change
 * nothing, so the unchecking done here leads to no further change.
 */
package com.hn.client.carowner.history;

import android.widget.CompoundButton;

class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PublishGoodsDemandFragment owner;

    ExclusiveCheckListener(PublishGoodsDemandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (owner.cashOnDeliveryCheck == button) {
            if (isChecked) {
                owner.cashOnDeliveryCheck.setClickable(false);
                owner.otherPaymentCheck.setClickable(true);
                owner.otherPaymentCheck.setChecked(false);
            }
        } else if (owner.otherPaymentCheck == button) {
            if (isChecked) {
                owner.otherPaymentCheck.setClickable(false);
                owner.cashOnDeliveryCheck.setClickable(true);
                owner.cashOnDeliveryCheck.setChecked(false);
            }
        }

    }
}
