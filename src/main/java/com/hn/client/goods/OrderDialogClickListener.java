/*
 * Dialog button listener bound to one GoodsDetail; a click submits that item through
 * SourceOfGoodsFragment.submitUnshelve. The which argument is ignored, so every button it is
 * attached to submits.
 */
package com.hn.client.goods;

import android.content.DialogInterface;

import com.hn.client.order.model.GoodsDetail;

class OrderDialogClickListener implements DialogInterface.OnClickListener {
    final SourceOfGoodsFragment owner;
    final GoodsDetail item;

    OrderDialogClickListener(SourceOfGoodsFragment fragment, GoodsDetail order) {
        this.owner = fragment;
        this.item = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitUnshelve(item);
    }
}
