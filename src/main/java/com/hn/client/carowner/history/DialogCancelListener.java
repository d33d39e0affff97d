/*
 * Dialog button listener that, whichever button it is attached to, starts publishing through
 * PublishGoodsDemandFragment.startPublish.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PublishGoodsDemandFragment owner;

    DialogCancelListener(PublishGoodsDemandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startPublish();
    }
}
