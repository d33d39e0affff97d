/*
 * Positive-button listener of the dialog built in showConfirmFinishDialog; it keeps the order the
 * dialog was opened for and sends it to submitOrder when clicked.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

import com.hn.client.order.model.SpaceOrder;

class ConfirmFinishListener implements DialogInterface.OnClickListener {

	final CarpoolOrderFragment fragment;
	final SpaceOrder order;

	ConfirmFinishListener(CarpoolOrderFragment fragment,
			SpaceOrder order) {
		super();
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitOrder(order);
	}
}
