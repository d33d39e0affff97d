/*
 * Dialog button listener bound to one goods item; whatever the which value, a click starts the
 * fragment's take-down of that item.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

import com.hn.client.order.model.GoodsDetail;

class ItemDialogClickListener implements DialogInterface.OnClickListener{
	final MySourceOfGoodsFragment page;
	final GoodsDetail goods;
	
	ItemDialogClickListener(MySourceOfGoodsFragment page,GoodsDetail goods){
		this.page = page;
		this.goods = goods;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.beginTakeDown(goods);
	}
}
