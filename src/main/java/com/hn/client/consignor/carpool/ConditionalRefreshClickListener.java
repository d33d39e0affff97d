package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class ConditionalRefreshClickListener implements DialogInterface.OnClickListener{
    boolean refresh;
    SourceOfGoodsInfoFragment owner;
    ConditionalRefreshClickListener(SourceOfGoodsInfoFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;

    }
    /**
     * When refresh is false the click is ignored. When it is true, the click closes the form.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(refresh)
            owner.finish2();
    }
}
