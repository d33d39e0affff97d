/*
 * Closes a list dialog and reports the tapped row index to the fragment as the chosen goods
 * attribute.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

class DialogItemClickListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;

    DialogItemClickListener(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onGoodsAttributeSelected(which);
    }
}
