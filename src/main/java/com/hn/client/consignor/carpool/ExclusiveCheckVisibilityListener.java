/*
 * Keeps the delivery-by-customer and delivery-service check boxes mutually exclusive, and shows
 * the delivery charge input only while delivery service is the checked option.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.CompoundButton;

class ExclusiveCheckVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    SourceOfGoodsInfoFragment owner;
    ExclusiveCheckVisibilityListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check event has an effect. The newly checked box is locked against tapping, and
        // its partner is unlocked and unchecked; an uncheck event that reaches here does nothing.
        if(owner.deliveryByCustomerBox == buttonView){
            if(isChecked){
                owner.deliveryByCustomerBox.setClickable(false);
                owner.deliveryServiceBox.setClickable(true);
                owner.deliveryServiceBox.setChecked(false);
                // When the customer delivers, no delivery charge applies, so the charge row is
                // removed from the layout entirely.
                owner.deliveryChargeLayout.setVisibility(View.GONE);
            }
        }else if(owner.deliveryServiceBox == buttonView){
            if(isChecked){
                owner.deliveryServiceBox.setClickable(false);
                owner.deliveryByCustomerBox.setClickable(true);
                owner.deliveryByCustomerBox.setChecked(false);
                // With delivery service checked, the charge row is shown again.
                owner.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
