/*
 * List dialog listener that closes the dialog, then passes the index of the tapped item to
 * onCarTypeSelected on SourceOfGoodsInfoFragment.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class DismissAndSelectListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment owner;
    DismissAndSelectListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onCarTypeSelected(which);
    }
}
