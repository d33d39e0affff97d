/*
 * Confirm handler of the negotiated-price dialog. It reads the field text, converts it with the
 * fragment's parseAmount (reached as owner.owner), and stores the result through setInputPrice,
 * which rebinds the list.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;
import android.widget.EditText;

class PriceInputListener implements DialogInterface.OnClickListener {
    final EditText inputField;
    final PriceAdapter owner;

    PriceInputListener(PriceAdapter owner, EditText inputField) {
        this.owner = owner;
        this.inputField = inputField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String s = inputField.getText().toString();
        double amount = owner.owner.parseAmount(s);
        owner.setInputPrice(amount);
    }
}
