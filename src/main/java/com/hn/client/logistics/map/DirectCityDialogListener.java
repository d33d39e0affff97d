/*
 * Dials the number picked in the contact dialog through the adapter's owning fragment's activity;
 * which indexes the same array the dialog showed.
 */
package com.hn.client.logistics.map;

import android.content.DialogInterface;

import com.hn.app.util.ContactHelper;

class DirectCityDialogListener implements DialogInterface.OnClickListener {

	final DirectCityAdapter owner;

	final String[] items;

	DirectCityDialogListener(DirectCityAdapter adp, String[] items) {
		this.owner = adp;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContactHelper.dial(this.owner.owner.getActivity(), items[which]);
	}
}
