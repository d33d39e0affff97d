package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class DismissAndSelectIndexListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment o;
    DismissAndSelectIndexListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    /**
     * which is passed on unchanged as the index of the chosen package.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        o.onGoodsPackageSelected(which);
    }
}
