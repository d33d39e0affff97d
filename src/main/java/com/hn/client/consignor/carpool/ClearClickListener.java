package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class ClearClickListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment o;

    ClearClickListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    /**
     * which is ignored. This only shows the submit progress.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        o.showSubmitProgress();
    }
}
