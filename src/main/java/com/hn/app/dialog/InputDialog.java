/*
 * Shows an AlertDialogWrapper whose content is one EditText built in the constructor; setView is
 * overridden to do nothing, so that content cannot be replaced.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class InputDialog extends AlertDialogWrapper {
    private EditText editText;
    public InputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        super.setView(editText);
    }

    public EditText getEditText(){
        return editText;
    }

    @Override
    public void setView(View view) {
        // 不支持set
    }
}
