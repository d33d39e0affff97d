/*
 * Holds every setting a DialogController renders: flags, listeners, title, message or custom view,
 * two buttons and list content. Fields are package-private, so the controller and the forwarders
 * read them directly at render or event time. Changing a field shows nothing until the
 * controller's refresh runs. applyTo copies the settings into another controller's params.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public final class AlertParams {

    // dialogTheme
    Context context;
    int theme;

    /**
     * Read only by ButtonClickForwarder, together with cancelable, for clicks on the decor view.
     */
    boolean dismissOnClick = false;
    boolean cancelable = true;

    DialogInterface.OnCancelListener onCancelListener;
    DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnKeyListener keyListener;

    // dialogTitle
    int titleResId = 0;
    /**
     * A non-null title wins over titleResId; with both unset the controller hides the title panel.
     */
    CharSequence title = null;

    // dialogContent
    CharSequence message = null;
    int messageResId = 0;

    /**
     * customView wins over customViewLayoutId, and either one wins over items, adapter and
     * message.
     */
    View customView = null;
    int customViewLayoutId = 0;

    // dialogButton1
    CharSequence button1Text = null;
    DialogInterface.OnClickListener button1Listener = null;
    /**
     * Passed to the button's click listener as its dismiss flag; defaults to true.
     */
    boolean button1DismissOnClick = true;
    Drawable button1Icon = null;

    // dialogButton2
    CharSequence button2Text = null;
    DialogInterface.OnClickListener button2Listener = null;
    boolean button2DismissOnClick = true;
    Drawable button2Icon = null;

    // listDialogContent
    CharSequence[] items;

    DialogInterface.OnClickListener itemClickListener;
    /**
     * Defaults to 0, so the first list row starts checked unless another index is set.
     */
    int checkedItem;
    boolean singleChoice;

    AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * When set, used instead of an ArrayAdapter built from items.
     */
    ListAdapter adapter;

    public AlertParams(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Copies every setting except context and theme, by reference, into the target's params; it
     * does not call refresh, so the target's views change only on its next refresh.
     */
    public void applyTo(DialogController dialog) {
        dialog.params.dismissOnClick = this.dismissOnClick;
        dialog.params.cancelable = this.cancelable;
        dialog.params.onDismissListener = this.onDismissListener;
        dialog.params.onCancelListener = this.onCancelListener;
        dialog.params.keyListener = this.keyListener;

        dialog.params.titleResId = this.titleResId;
        dialog.params.title = this.title;

        dialog.params.message = this.message;
        dialog.params.messageResId = this.messageResId;

        dialog.params.customView = this.customView;
        dialog.params.customViewLayoutId = this.customViewLayoutId;

        dialog.params.button1Text = this.button1Text;
        dialog.params.button1Listener = this.button1Listener;
        dialog.params.button1DismissOnClick = this.button1DismissOnClick;
        dialog.params.button1Icon = this.button1Icon;

        dialog.params.button2Text = this.button2Text;
        dialog.params.button2Listener = this.button2Listener;
        dialog.params.button2DismissOnClick = this.button2DismissOnClick;
        dialog.params.button2Icon = this.button2Icon;

        dialog.params.items = this.items;
        dialog.params.itemClickListener = this.itemClickListener;
        dialog.params.checkedItem = this.checkedItem;
        dialog.params.singleChoice = this.singleChoice;
        dialog.params.itemSelectedListener = this.itemSelectedListener;

        dialog.params.adapter = this.adapter;
    }
}
