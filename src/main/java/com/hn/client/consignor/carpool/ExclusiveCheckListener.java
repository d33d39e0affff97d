package com.hn.client.consignor.carpool;

import android.widget.CompoundButton;

/**
 * Keeps the two payment boxes mutually exclusive. The checked box is made unclickable, so the user
 * can leave it only by checking the other box.
 */
class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener{
    SourceOfGoodsInfoFragment o;
    ExclusiveCheckListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(o.cashOnDeliveryBox == buttonView){
            if(isChecked){
                o.cashOnDeliveryBox.setClickable(false);
                o.cashPaymentBox.setClickable(true);
                // Unchecking here fires this listener again with isChecked false, which does
                // nothing.
                o.cashPaymentBox.setChecked(false);
            }
        }else if(o.cashPaymentBox == buttonView){
            if(isChecked){
                o.cashPaymentBox.setClickable(false);
                o.cashOnDeliveryBox.setClickable(true);
                o.cashOnDeliveryBox.setChecked(false);
            }
        }
    }
}
