/*
 * Positive-button listener of the confirmation dialog built in confirmRemove. It keeps the chosen
 * order and passes it to the fragment's submitRemove when pressed.
 */
package com.hn.client.goods;

import android.content.DialogInterface;

import com.hn.client.home.order.DeliveryOrder;

/**
 * 删除货物委托确认监听
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {

	final MySourceOfGoodsDemandFragment fragment;
	final DeliveryOrder goods;

	RemoveConfirmListener(MySourceOfGoodsDemandFragment f, DeliveryOrder g) {
		this.fragment = f;
		this.goods = g;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.submitRemove(this.goods);
	}
}
