package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment owner;
    ConfirmClickListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    /**
     * Every button this listener is attached to closes the form; which is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish2();
    }
}
