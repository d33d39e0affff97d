package com.hn.app.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Reports a dialog button tap as the given which, then dismisses the dialog if asked to.
 */
class ButtonClickListener implements View.OnClickListener {
    private final ThemedDialog dialog;
    private final DialogInterface.OnClickListener listener;
    private final int which;
    private final boolean dismiss;

    ButtonClickListener(ThemedDialog dialog, DialogInterface.OnClickListener listener, int which, boolean dismiss) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
        this.dismiss = dismiss;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        if (dismiss) {
            dialog.dismiss();
        }
    }
}
