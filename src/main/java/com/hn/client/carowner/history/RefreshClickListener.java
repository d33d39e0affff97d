package com.hn.client.carowner.history;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;

    RefreshClickListener(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the form on any button; which is ignored, unlike ConditionalRefreshClickListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.finish2();
    }
}
