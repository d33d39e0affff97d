/*
 * Dismisses the owner's dialog on a view click, but only while both its dismissOnClick and
 * cancelable params are true.
 */
package com.hn.app.dialog;

import android.view.View;

class ButtonClickForwarder implements View.OnClickListener {
    final DialogController owner;

    ButtonClickForwarder(DialogController data) {
        owner = data;
    }

    @Override
    public void onClick(View v) {
        if (owner.params.dismissOnClick && owner.params.cancelable) {
            owner.dialog.dismiss();
        }
    }
}
