/*
 * Dials the dialog entry that was tapped: onClick uses the index i to pick a string from items and
 * passes it, with the owner fragment's context, to ContactHelper.dial.
 */
package com.hn.client.logistics.map;

import android.content.DialogInterface;

import com.hn.app.util.ContactHelper;

class ItemDialogClickListener implements DialogInterface.OnClickListener{
    final CompanyHomeFragment owner;
    final String[] items;
    ItemDialogClickListener(CompanyHomeFragment owner,String[] items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //拨打电话
        ContactHelper.dial(owner.getContext(),items[i]);
    }
}
