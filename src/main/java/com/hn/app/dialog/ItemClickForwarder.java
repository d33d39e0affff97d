/*
 * Relays list item clicks to the owner's itemClickListener as DialogInterface clicks, with the
 * owner's dialog and the position as which; a null listener drops the click.
 */
package com.hn.app.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final DialogController owner;

    ItemClickForwarder(DialogController data) {
        owner = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (owner.params.itemClickListener != null) {
            owner.params.itemClickListener.onClick(owner.dialog, position);
        }
    }
}
