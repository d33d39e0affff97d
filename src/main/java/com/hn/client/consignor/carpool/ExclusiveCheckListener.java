/*
 * Keeps the cash-on-delivery and cash-payment check boxes mutually exclusive, so they act like a
 * pair of radio buttons.
 */
package com.hn.client.consignor.carpool;

import android.widget.CompoundButton;

class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener{
    SourceOfGoodsInfoFragment owner;
    ExclusiveCheckListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check event has an effect. The checked box becomes unclickable, so a tap cannot
        // uncheck it, and the other box is made clickable and unchecked; an uncheck event that
        // reaches this listener does nothing.
        if(owner.cashOnDeliveryBox == buttonView){
            if(isChecked){
                owner.cashOnDeliveryBox.setClickable(false);
                owner.cashPaymentBox.setClickable(true);
                owner.cashPaymentBox.setChecked(false);
            }
        }else if(owner.cashPaymentBox == buttonView){
            if(isChecked){
                owner.cashPaymentBox.setClickable(false);
                owner.cashOnDeliveryBox.setClickable(true);
                owner.cashOnDeliveryBox.setChecked(false);
            }
        }
    }
}
