package com.hn.client.carowner.history;

import android.content.DialogInterface;

/**
 * Dialog button handler whose effect is fixed when it is built, not when it is clicked.
 */
class ConditionalRefreshClickListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;
    final boolean refreshOnConfirm;

    ConditionalRefreshClickListener(PublishGoodsDemandFragment fragment, boolean refreshOnConfirm){
        this.fragment = fragment;
        this.refreshOnConfirm = refreshOnConfirm;
    }

    /**
     * Closes the form only when refreshOnConfirm is true; otherwise the click does nothing,
     * whatever which is.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (refreshOnConfirm)
            fragment.finish2();
    }}
