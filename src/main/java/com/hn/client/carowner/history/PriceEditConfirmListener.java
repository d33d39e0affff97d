/*
 * Applies the price typed into the edit dialog to the PriceItem the dialog was opened for, then
 * redraws the list.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;
import android.widget.EditText;

import com.hn.client.home.order.PriceItem;

class PriceEditConfirmListener implements DialogInterface.OnClickListener {

    final DeliveryChargeAdapter adapter;
    final EditText input;
    final PriceItem entry;

    PriceEditConfirmListener(DeliveryChargeAdapter adapter, EditText input, PriceItem entry) {
        this.adapter = adapter;
        this.input = input;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Parsing is left to the fragment's parsePrice; the item is changed in place, so the
        // adapter's page holds the new price at once.
        double value = adapter.owner.parsePrice(text);
        entry.setPrice(value);
        adapter.notifyDataSetChanged();
    }
}
