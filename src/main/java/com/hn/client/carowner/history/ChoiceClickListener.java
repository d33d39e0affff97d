/*
 * Dialog button listener that submits the charges held in a DeliveryChargeAdapter when its dialog
 * is confirmed.
 */
package com.hn.client.carowner.history;

import android.content.DialogInterface;

import com.hn.app.dialog.AlertDialogWrapper;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final PublishGoodsDemandFragment fragment;
    final DeliveryChargeAdapter adapter;
    final AlertDialogWrapper target;

    ChoiceClickListener(PublishGoodsDemandFragment fragment, DeliveryChargeAdapter adapter, AlertDialogWrapper target) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value of which is ignored, so any button submits; target is passed on so the
        // response handlers get the same dialog back.
        fragment.submitSelectedCharges(adapter, target);
    }
}
