/*
 * Positive-button handler for the reject confirmation dialog: a click forwards the captured order
 * to submitReject, which checks the loading guards again before any request is sent.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;
import com.hn.client.order.model.GoodsOrder;

/**
 * 确认`拒绝`源货单
 * 
 */
class RejectConfirmListener implements DialogInterface.OnClickListener {

	private final SourceOfGoodsOrdersFragment2 fragment;
	private final GoodsOrder order;

	RejectConfirmListener(SourceOfGoodsOrdersFragment2 fragment, GoodsOrder order) {
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitReject(order);
	}

}
