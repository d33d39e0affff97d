/*
 * Offers a show, cancel and dismiss dialog API on top of a DialogController, which owns the real
 * ThemedDialog and its AlertParams. Setters forward to the controller. For content and flags, the
 * controller stores the value and redraws the views at once, so setters work both before and after
 * show. The one-argument constructor applies the UIAlertDialog_Theme style.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hn.client.consignor.R;

public class AlertDialogWrapper implements AppDialog {

    DialogController controller;

    private Context context;

    public AlertDialogWrapper(Context context) {
        this(context, R.style.UIAlertDialog_Theme);
    }

    public AlertDialogWrapper(Context context, int style) {
        controller = new DialogController(context, style);
        this.context = context;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        controller.setOnCancelListener(onCancelListener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        controller.setOnDismissListener(onDismissListener);
    }

    /**
     * Sets the controller's dismissOnClick flag, not Dialog.setCancelable; together with
     * cancelable it decides whether a click on the decor view dismisses.
     */
    public void setCancelable(boolean flag) {
        controller.setDismissOnClick(flag);
    }

    /**
     * Goes to the controller's setCancelable, which calls Dialog.setCancelable and also feeds the
     * decor-click check.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        controller.setCancelable(cancel);
    }

    public void setTitle(CharSequence title) {
        controller.setTitle(title);
    }

    public void setView(View view) {
        controller.setCustomView(view);
    }

    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(text, listener, true);
    }

    /**
     * Fills the controller's first button, which is handed BUTTON_POSITIVE; doDismiss is stored as
     * button1DismissOnClick.
     */
    public void setButton(CharSequence text, DialogInterface.OnClickListener listener, boolean doDismiss) {
        controller.setButton1(text, listener, doDismiss);
    }

    public void show() {
        // Skips when already showing, so repeated show, showDialog or display calls do nothing;
        // after a real show the window's decor view requests focus.
        if (!controller.dialog.isShowing()) {
            controller.dialog.show();
            controller.dialog.getWindow().getDecorView().requestFocus();
        }
    }

    public void showDialog() {
        show();
    }

    public void display() {
        show();
    }

    @Override
    public void cancel() {
        controller.dialog.cancel();
    }

    @Override
    public void dismiss() {
        controller.dialog.dismiss();
    }
}
