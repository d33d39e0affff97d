/*
 * Dialog button listener that asks the SourceOfGoodsInfoFragment to show its submit progress
 * whatever button is pressed; the which argument is ignored.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class ClearClickListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment owner;

    ClearClickListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showSubmitProgress();
    }
}
