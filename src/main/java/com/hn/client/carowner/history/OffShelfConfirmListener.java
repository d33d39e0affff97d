/*
 * Dialog button listener built by confirmOffShelf for one order; a click submits that same order
 * through submitOffShelf, whatever button index arrives.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

import com.hn.client.home.order.DeliveryOrder;

/**
 * 下架
 */
class OffShelfConfirmListener implements DialogInterface.OnClickListener {
    final SourceOfGoodsDemandFragment fragment;
    final DeliveryOrder goods;

    OffShelfConfirmListener(SourceOfGoodsDemandFragment fragment, DeliveryOrder goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitOffShelf(goods);
    }
}
