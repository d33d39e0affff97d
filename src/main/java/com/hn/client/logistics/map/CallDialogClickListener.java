/*
 * Dials the phone number at the tapped index of the item array shown in the call-choice dialog,
 * using the adapter's fragment as the context.
 */
package com.hn.client.logistics.map;

import android.content.DialogInterface;

import com.hn.app.util.ContactHelper;

class CallDialogClickListener implements DialogInterface.OnClickListener {
    final CityLineAdapter adapter;
    final String[] items;

    CallDialogClickListener(CityLineAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactHelper.dial(adapter.fragment.getContext(), items[which]);
    }
}
