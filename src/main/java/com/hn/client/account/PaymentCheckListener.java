/*
 * Keeps the two payment checkboxes mutually exclusive. Checking one makes it unclickable, so it
 * cannot be unticked directly, and it makes the other clickable and unchecked.
 */
package com.hn.client.account;

import android.widget.CompoundButton;

/**
 * 充值选择监听器.
 */
class PaymentCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DepositApplyFragment owner;

    PaymentCheckListener(DepositApplyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecked events are ignored. The setChecked(false) calls below therefore cause no
        // further changes.
        if (buttonView == owner.alipayCheckBox && isChecked) {
            owner.alipayCheckBox.setClickable(false);
            owner.weixinCheckBox.setClickable(true);
            owner.weixinCheckBox.setChecked(false);
        } else if (buttonView == owner.weixinCheckBox && isChecked) {
            owner.weixinCheckBox.setClickable(false);
            owner.alipayCheckBox.setClickable(true);
            owner.alipayCheckBox.setChecked(false);
        }
    }
}
