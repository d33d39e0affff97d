/*
 * Confirms a car type typed into an input dialog. It stores the text together with the row
 * position the dialog was opened for and shows the text in the fragment's car type label.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;
import android.widget.EditText;

import com.hn.text.StringUtils;

class InputConfirmListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;
    final EditText input;
    final int position;

    InputConfirmListener(PublishGoodsDemandFragment fragment, EditText input, int position) {
        this.fragment = fragment;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Empty input leaves carTypeId, otherCarType and the label unchanged.
        if (!StringUtils.isEmpty(text)) {
            fragment.carTypeId = position;
            fragment.otherCarType = text;
            fragment.carTypeText.setText(text);
        }
    }
}
