/*
 * List dialog listener that closes the dialog, then passes the index of the tapped item to
 * onGoodsAttributeSelected on SourceOfGoodsInfoFragment.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class DismissAndPickListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment owner;
    DismissAndPickListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onGoodsAttributeSelected(which);
    }
}
