/*
 * Keeps the two delivery checkboxes of SourceOfGoodsDetailFragment mutually exclusive, with one
 * instance listening to both. Checking either one locks it, unlocks and clears the other, and
 * shows the delivery-charge row only for the service option.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.CompoundButton;

class DeliveryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SourceOfGoodsDetailFragment owner;

    DeliveryCheckListener(SourceOfGoodsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked does anything. The setChecked(false) on the other box fires
        // this listener again with isChecked false, which falls through, so the two boxes don't
        // trigger each other in a loop.
        if (owner.deliveryByCustomerCheck == buttonView) {
            if (isChecked) {
                owner.deliveryByCustomerCheck.setClickable(false);
                owner.deliveryServiceCheck.setClickable(true);
                owner.deliveryServiceCheck.setChecked(false);
                owner.deliveryChargeLayout.setVisibility(View.GONE);
            }
        } else if (owner.deliveryServiceCheck == buttonView) {
            if (isChecked) {
                owner.deliveryServiceCheck.setClickable(false);
                owner.deliveryByCustomerCheck.setClickable(true);
                owner.deliveryByCustomerCheck.setChecked(false);
                owner.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
