/*
 * Positive-button handler for the accept confirmation dialog: a click forwards the captured order
 * to submitAccept, which checks the loading guards again before any request is sent.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;
import com.hn.client.order.model.GoodsOrder;

/**
 * 确认`接受`源货单
 * 
 */
class AcceptConfirmListener implements DialogInterface.OnClickListener {

	final SourceOfGoodsOrdersFragment2 fragment;
	private final GoodsOrder order;

	AcceptConfirmListener(SourceOfGoodsOrdersFragment2 fragment, GoodsOrder order) {
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitAccept(order);
	}

}
