/*
 * Closes a list dialog and reports the tapped row index to the fragment as the chosen car type.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

class DialogDismissItemListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;

    DialogDismissItemListener(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the fragment handles the choice.
        dialog.dismiss();
        fragment.onCarTypeSelected(which);
    }
}
