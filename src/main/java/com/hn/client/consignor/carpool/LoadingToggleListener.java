/*
 * Makes deliveryByCustomerBox and deliveryServiceBox mutually exclusive, and shows
 * deliveryChargeLayout only when deliveryServiceBox has just been checked. The checked box becomes
 * unclickable so a tap cannot clear it, and the other box becomes clickable and is unchecked.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.CompoundButton;

//装卸车方式的变更
class LoadingToggleListener implements CompoundButton.OnCheckedChangeListener {

    final
    TakeCarpoolOrderFragment owner;

    LoadingToggleListener(TakeCarpoolOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(owner.deliveryByCustomerBox == compoundButton){
            if(b){
                //当前被选中
                //本人自卸
                owner.deliveryByCustomerBox.setClickable(false);
                owner.deliveryServiceBox.setClickable(true);
                owner.deliveryServiceBox.setChecked(false);
                owner.deliveryChargeLayout.setVisibility(View.GONE);
            }
        }else
        if(owner.deliveryServiceBox == compoundButton){
            //自动叉车
            if(b){
                //当前被选中
                owner.deliveryServiceBox.setClickable(false);
                owner.deliveryByCustomerBox.setClickable(true);
                owner.deliveryByCustomerBox.setChecked(false);
                owner.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every event, checks and unchecks alike, so any change of loading method puts the
        // owner back to LoadState.INIT and its loading starts over.
        owner.setState(LoadState.INIT);
    }
}
