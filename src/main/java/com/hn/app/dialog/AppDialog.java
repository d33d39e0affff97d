package com.hn.app.dialog;

/**
 * A dialog that can be cancelled or dismissed.
 */
public interface AppDialog {
    void cancel();

    void dismiss();
}
