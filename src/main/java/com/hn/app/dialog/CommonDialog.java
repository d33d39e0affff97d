/*
 * A Dialog built with a given theme whose content is one view. setView hands that view to
 * setContentView, so a later call replaces the earlier content, and the other methods forward
 * unchanged to show() or setCancelable(boolean).
 */
package com.hn.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Themed dialog whose content is one view, installed at once by setView.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        // The theme resource goes straight to Dialog's own constructor, where 0 means the
        // context's default dialog theme.
        super(context, themeResId);
    }

    public void setView(View view) {
        setContentView(view);
    }

    // Callers use these other names for show() and setCancelable(boolean).

    public void showDialog() {
        show();
    }

    public void display() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void setDismissible(boolean flag) {
        // false keeps the back key from closing the dialog.
        setCancelable(flag);
    }

    public void setCanCancel(boolean flag) {
        setCancelable(flag);
    }

    public void setCancelEnabled(boolean flag) {
        setCancelable(flag);
    }

    public void setCancelAllowed(boolean flag) {
        setCancelable(flag);
    }

    public void setLoadingCancelable(boolean flag) {
        setCancelable(flag);
    }

    public void setDialogCancelable(boolean flag) {
        setCancelable(flag);
    }

    public void setBackCancelable(boolean flag) {
        setCancelable(flag);
    }

    public void setAutoDismiss(boolean flag) {
        setCancelable(flag);
    }
}
