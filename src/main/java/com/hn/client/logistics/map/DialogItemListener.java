/*
 * Dials the number the user picks in the contact dialog of LineSearchAdapter; which is the tapped
 * row and indexes the same array the dialog was built from.
 */
package com.hn.client.logistics.map;

import android.content.DialogInterface;

import com.hn.app.util.ContactHelper;

class DialogItemListener implements DialogInterface.OnClickListener {

	final String[] options;
	final LineSearchAdapter owner;
	
	DialogItemListener(LineSearchAdapter adapter, String[] options) {
		this.owner = adapter;
		this.options = options;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContactHelper.dial(owner.page.getActivity(), options[which]);
	}

}
