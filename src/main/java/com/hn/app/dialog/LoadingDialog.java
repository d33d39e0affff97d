/*
 * Builds a CommonDialog whose content is an inflated loading layout. The message TextView is kept
 * so that setMessage, or its alias setLoadingText, can change the text after construction.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;

public class LoadingDialog extends CommonDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.UIDialog_Theme_SimpleLoading);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.main_defalut_uidialog_loading_layout, null);
        // The reference is taken from the inflated view before setView, so later text changes need
        // no lookup.
        messageView = (TextView) view.findViewById(R.id.message);
        super.setView(view);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setLoadingText(CharSequence message) {
        setMessage(message);
    }
}
