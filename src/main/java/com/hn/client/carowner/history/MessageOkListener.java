/*
 * Handles the OK button of the fragment's message dialog: when built with finishAfter true it
 * calls the fragment's finish2, otherwise it does nothing.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener {
    final SourceOfGoodsDetailFragment owner;
    final boolean finishAfter;

    MessageOkListener(SourceOfGoodsDetailFragment owner, boolean finishAfter) {
        this.owner = owner;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishAfter) {
            owner.finish2();
        }
    }
}
