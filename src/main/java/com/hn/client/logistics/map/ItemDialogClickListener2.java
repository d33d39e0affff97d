/*
 * Dials the number the user picked in a dialog: the chosen index selects an entry from the items
 * array fixed at construction, and that entry is passed to ContactHelper.call with the owner's
 * context.
 */
package com.hn.client.logistics.map;

import android.content.DialogInterface;

import com.hn.app.util.ContactHelper;

class ItemDialogClickListener2 implements DialogInterface.OnClickListener {
    final CompanyHomeFragment owner;
    final String[] items;

    ItemDialogClickListener2(CompanyHomeFragment owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactHelper.call(owner.getContext(), items[which]);
    }
}
