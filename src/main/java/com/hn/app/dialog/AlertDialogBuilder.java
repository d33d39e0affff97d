/*
 * Fluent builder: every setter writes fields of a single AlertParams and returns this, and nothing
 * reaches a dialog until create(). create() makes an AlertDialogWrapper, copies the params into
 * its controller, sets the dialog's cancelable flag and refreshes the controller. Several methods
 * are alternative names that forward to another setter.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hn.client.consignor.R;

/**
 * Collects AlertParams and builds an AlertDialogWrapper from them.
 */
public class AlertDialogBuilder {

    /**
     * Shared by every create() call, so building twice yields two wrappers made from the same
     * values.
     */
    private final AlertParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertParams(context, R.style.UIAlertDialog_Theme);
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    /**
     * Stored apart from the CharSequence message rather than resolved here, so both fields can be
     * set at once.
     */
    public AlertDialogBuilder setMessage(int resId) {
        params.messageResId = resId;
        return this;
    }

    public AlertDialogBuilder setDescription(CharSequence description) {
        return setMessage(description);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        return setPositiveButton(text, null);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.button1Text = text;
        params.button1Listener = listener;
        return this;
    }

    public AlertDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        return setNegativeButton(text, null);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.button2Text = text;
        params.button2Listener = listener;
        return this;
    }

    /**
     * Takes the first free button slot.
     */
    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        // Example: with no positive text yet, the text becomes the positive button. Once a
        // positive text exists it goes to the negative slot, replacing any negative text already
        // set. In both cases the button gets no listener.
        return params.button1Text == null ? setPositiveButton(text) : setNegativeButton(text);
    }

    /**
     * Sets dismissOnClick as AlertDialogWrapper does, and the back key's cancelable flag too.
     */
    public AlertDialogBuilder setCancelable(boolean flag) {
        params.dismissOnClick = flag;
        params.cancelable = flag;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        // Writes the same field that setCancelable fills, so whichever of the two is called last
        // decides the dialog's cancelable flag.
        params.cancelable = cancel;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        params.customView = view;
        return this;
    }

    public AlertDialogBuilder setLayout(int layoutResId) {
        params.customViewLayoutId = layoutResId;
        return this;
    }

    public AlertDialogBuilder setViewLayout(int layoutResId) {
        return setLayout(layoutResId);
    }

    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        params.itemClickListener = listener;
        return this;
    }

    public AlertDialogWrapper create() {
        AlertDialogWrapper wrapper = new AlertDialogWrapper(params.context);
        params.applyTo(wrapper.controller);
        // Applied straight to the underlying dialog after the params are copied in, and before
        // refresh.
        wrapper.controller.dialog.setCancelable(params.cancelable);
        wrapper.controller.refresh();
        return wrapper;
    }

    public AlertDialogWrapper build() {
        return create();
    }
}
