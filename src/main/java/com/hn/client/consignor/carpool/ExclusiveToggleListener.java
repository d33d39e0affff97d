/*
 * Makes the cashOnDeliveryBox and returnPaymentBox check boxes behave as a radio pair. The box
 * just checked becomes unclickable so a tap cannot clear it, and the other box becomes clickable
 * again and is unchecked.
 */
package com.hn.client.consignor.carpool;

import android.widget.CompoundButton;

//佣金支付方式的切换
 class ExclusiveToggleListener implements CompoundButton.OnCheckedChangeListener {

    final
    TakeCarpoolOrderFragment owner;

    ExclusiveToggleListener(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking events change nothing, including any raised by the setChecked(false) calls in
        // the branches.
        if(owner.cashOnDeliveryBox == compoundButton){
            if(b){
                //当前被选中
                owner.cashOnDeliveryBox.setClickable(false);
                owner.returnPaymentBox.setClickable(true);
                owner.returnPaymentBox.setChecked(false);
            }
        }else
        if(owner.returnPaymentBox == compoundButton){
            if(b){
                //当前被选中
                owner.returnPaymentBox.setClickable(false);
                owner.cashOnDeliveryBox.setClickable(true);
                owner.cashOnDeliveryBox.setChecked(false);
            }
        }
    }
}
