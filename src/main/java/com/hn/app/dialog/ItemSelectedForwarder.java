/*
 * Relays selection and nothing-selected events from the list to the owner's itemSelectedListener
 * unchanged. The listener is read from params on each event, so a later replacement takes effect
 * and a null listener drops events.
 */
package com.hn.app.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedForwarder implements AdapterView.OnItemSelectedListener {
    final DialogController owner;

    ItemSelectedForwarder(DialogController data) {
        owner = data;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (owner.params.itemSelectedListener != null) {
            owner.params.itemSelectedListener.onItemSelected(parent, v, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (owner.params.itemSelectedListener != null) {
            owner.params.itemSelectedListener.onNothingSelected(parent);
        }
    }
}
