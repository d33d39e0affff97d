/*
 * List dialog listener that closes the dialog first, then passes the index of the tapped item to
 * onGoodsPackageSelected on SourceOfGoodsInfoFragment.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class DismissAndSelectIndexListener implements DialogInterface.OnClickListener{
    SourceOfGoodsInfoFragment owner;
    DismissAndSelectIndexListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onGoodsPackageSelected(which);
    }
}
