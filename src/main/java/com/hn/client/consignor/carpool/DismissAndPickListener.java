package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class DismissAndPickListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment o;
    DismissAndPickListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    /**
     * which is passed on unchanged as the index of the chosen goods attribute.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        o.onGoodsAttributeSelected(which);
    }
}
