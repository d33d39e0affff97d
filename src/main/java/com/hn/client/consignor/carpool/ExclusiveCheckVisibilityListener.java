package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Same exclusive pairing as ExclusiveCheckListener. It also shows the delivery charge layout only
 * while the delivery service box is checked.
 */
class ExclusiveCheckVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    SourceOfGoodsInfoFragment o;
    ExclusiveCheckVisibilityListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(o.deliveryByCustomerBox == buttonView){
            if(isChecked){
                o.deliveryByCustomerBox.setClickable(false);
                o.deliveryServiceBox.setClickable(true);
                o.deliveryServiceBox.setChecked(false);
                o.deliveryChargeLayout.setVisibility(View.GONE);
            }
        }else if(o.deliveryServiceBox == buttonView){
            if(isChecked){
                o.deliveryServiceBox.setClickable(false);
                o.deliveryByCustomerBox.setClickable(true);
                // This fires the listener again with isChecked false, which does nothing.
                o.deliveryByCustomerBox.setChecked(false);
                o.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
