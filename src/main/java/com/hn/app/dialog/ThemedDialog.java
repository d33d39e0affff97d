/*
 * Dialog subclass that only passes the context and theme resource to Dialog.
 */
package com.hn.app.dialog;

import android.app.Dialog;
import android.content.Context;

class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
