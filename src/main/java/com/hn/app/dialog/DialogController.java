/*
 * Builds and redraws one themed dialog from an AlertParams. The constructor inflates the layout
 * named by the theme's UIDialogLayout attribute and caches the title, content, custom, button and
 * decor views. Each content or flag setter writes into params and calls refresh. Refresh
 * re-renders title, body, buttons and the decor click handler from the whole params object, so the
 * result depends on the current params, not on call order. Listener setters hand the listener
 * straight to the dialog and skip the redraw.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.consignor.R;

final class DialogController {

    ThemedDialog dialog;

    AlertParams params;

    private View decorView;

    private ViewGroup topPanel;

    private TextView titleText;

    private ViewGroup contentPanel;

    private TextView messageText;

    private ViewGroup customPanel;

    private ViewGroup buttonPanel;

    private View button1;

    private View button2;

    private TextView button1Text;

    private TextView button2Text;

    private ImageView button1Icon;

    private ImageView button2Icon;

    public DialogController(Context context, int style) {
        params = new AlertParams(context, style);
        dialog = new ThemedDialog(context, params.theme);
        // 0xFFFFFF has a zero alpha byte, so the window background draws nothing behind the
        // inflated layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));

        // The attribute is resolved through the dialog's context, so the theme passed in decides
        // the layout; a theme without it makes the constructor throw.
        TypedArray ta = dialog.getContext().obtainStyledAttributes(new int[] { R.attr.UIDialogLayout });
        int dialogLayout = ta.getResourceId(0, 0);
        if (dialogLayout == 0) {
            throw new RuntimeException("dialogLayout not found");
        }

        View dialogView = LayoutInflater.from(dialog.getContext()).inflate(dialogLayout, null);
        ta.recycle();

        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setContentView(dialogView, lps);

        // These lookups go through the dialog, so they must follow setContentView; a container id
        // missing from the layout leaves a null that fails on first use.
        decorView = findViewById(R.id.decor);

        topPanel = (ViewGroup) findViewById(R.id.top);
        titleText = (TextView) topPanel.findViewById(R.id.title_text);

        contentPanel = (ViewGroup) findViewById(R.id.content);
        messageText = (TextView) contentPanel.findViewById(R.id.content_text);
        customPanel = (ViewGroup) contentPanel.findViewById(R.id.content_view);

        buttonPanel = (ViewGroup) findViewById(R.id.bottom);

        // Both buttons hold children with the same ids, so text and icon are looked up inside each
        // button rather than in the whole dialog.
        button2 = buttonPanel.findViewById(R.id.button2);
        button2Text = (TextView) button2.findViewById(R.id.button_text);
        button2Icon = (ImageView) button2.findViewById(R.id.button_icon);

        button1 = buttonPanel.findViewById(R.id.button1);
        button1Text = (TextView) button1.findViewById(R.id.button_text);
        button1Icon = (ImageView) button1.findViewById(R.id.button_icon);
    }

    public void setDismissOnClick(boolean flag) {
        params.dismissOnClick = flag;
        refresh();
    }

    public void setCancelable(boolean cancel) {
        params.cancelable = cancel;
        // Besides storing the flag for the decor-click check, it sets the platform cancelable
        // state of the dialog.
        dialog.setCancelable(params.cancelable);
        refresh();
    }

    public void setTitle(CharSequence title) {
        params.title = title;
        refresh();
    }

    public void setCustomView(View view) {
        params.customView = view;
        refresh();
    }

    public void setButton1(CharSequence text, DialogInterface.OnClickListener listener, boolean doDismiss) {
        params.button1Text = text;
        params.button1Listener = listener;
        params.button1DismissOnClick = doDismiss;
        refresh();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        params.onCancelListener = onCancelListener;
        // No refresh is needed because the dialog itself invokes this listener.
        dialog.setOnCancelListener(params.onCancelListener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        params.onDismissListener = onDismissListener;
        dialog.setOnDismissListener(params.onDismissListener);
    }

    final void refresh() {
        updateViews();
    }

    private void updateViews() {
        // dialogTitle
        if (params.titleResId <= 0 && params.title == null) {
            topPanel.setVisibility(View.GONE);
        } else {
            topPanel.setVisibility(View.VISIBLE);
            if (params.title != null) {
                titleText.setText(params.title);
            } else if (params.titleResId > 0) {
                titleText.setText(params.titleResId);
            }
        }

        // dialogContent
        View customView = null;
        if (params.customView != null || params.customViewLayoutId > 0) {
            if (params.customView != null) {
                customView = params.customView;
            } else if (params.customViewLayoutId > 0) {
                customView = LayoutInflater.from(dialog.getContext()).inflate(params.customViewLayoutId, null);
            }
        }
        // Body precedence is a custom view, then a list from items or adapter, then the message.
        // Each branch first empties customPanel, so a repeated refresh does not stack children,
        // and the same custom view is detached before it is added again.
        if (customView != null) {
            if (customPanel.getChildCount() > 0) {
                customPanel.removeAllViews();
            }
            messageText.setVisibility(View.GONE);
            customPanel.setVisibility(View.VISIBLE);
            customPanel.addView(customView);
        } else if (params.items != null || params.adapter != null) {
            if (customPanel.getChildCount() > 0) {
                customPanel.removeAllViews();
            }
            messageText.setVisibility(View.GONE);
            customPanel.setVisibility(View.VISIBLE);

            // While list content is set, each refresh builds a new ListView and, without an
            // adapter, a new ArrayAdapter.
            ListView lv = new ListView(dialog.getContext());
            lv.setDivider(new ColorDrawable(0xFFFFFF));
            lv.setDividerHeight(0);
            lv.setSelector(new ColorDrawable(0xFFFFFF));
            // singleChoice false gives multiple-choice mode, not a mode without choice.
            lv.setChoiceMode(params.singleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);

            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new ArrayAdapter<CharSequence>(dialog.getContext(), R.layout.main_defalut_uialertdialog_list_item, R.id.dialog_list_item_text, params.items);
            }
            lv.setAdapter(adapter);
            // checkedItem is 0 unless set, so the first row starts checked.
            lv.setItemChecked(params.checkedItem, true);
            if (params.itemClickListener != null) {
                lv.setOnItemClickListener(new ItemClickForwarder(this));
            }
            if (params.itemSelectedListener != null) {
                lv.setOnItemSelectedListener(new ItemSelectedForwarder(this));
            }

            ViewGroup.LayoutParams lp = customPanel.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            customPanel.addView(lv, lp);
        } else {
            if (customPanel.getChildCount() > 0) {
                customPanel.removeAllViews();
            }
            messageText.setVisibility(View.VISIBLE);
            customPanel.setVisibility(View.GONE);
            // With neither message nor messageResId set, the text view stays visible with whatever
            // text it had before.
            if (params.message != null) {
                messageText.setText(params.message);
            } else if (params.messageResId > 0) {
                messageText.setText(params.messageResId);
            }
        }

        // dialogButtons
        boolean discardButton1 = false;
        // A button appears when any of text, listener or icon is set, and missing text shows as an
        // empty string; button1 is handed BUTTON_POSITIVE and button2 BUTTON_NEGATIVE.
        if (params.button1Text != null || params.button1Listener != null || params.button1Icon != null) {
            button1.setVisibility(View.VISIBLE);
            button1Text.setText(params.button1Text == null ? "" : params.button1Text);
            if (params.button1Icon != null) {
                button1Icon.setVisibility(View.VISIBLE);
                button1Icon.setImageDrawable(params.button1Icon);
            } else {
                button1Icon.setVisibility(View.GONE);
            }
            button1.setOnClickListener(new ButtonClickListener(dialog, params.button1Listener, DialogInterface.BUTTON_POSITIVE, params.button1DismissOnClick));
        } else {
            button1.setVisibility(View.GONE);
            discardButton1 = true;
        }

        boolean discardButton2 = false;
        if (params.button2Text != null || params.button2Listener != null || params.button2Icon != null) {
            button2.setVisibility(View.VISIBLE);
            button2Text.setText(params.button2Text == null ? "" : params.button2Text);
            if (params.button2Icon != null) {
                button2Icon.setVisibility(View.VISIBLE);
                button2Icon.setImageDrawable(params.button2Icon);
            } else {
                button2Icon.setVisibility(View.GONE);
            }
            button2.setOnClickListener(new ButtonClickListener(dialog, params.button2Listener, DialogInterface.BUTTON_NEGATIVE, params.button2DismissOnClick));
        } else {
            button2.setVisibility(View.GONE);
            discardButton2 = true;
        }
        // The whole button bar is hidden only when both buttons are.
        if (discardButton1 && discardButton2) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            buttonPanel.setVisibility(View.VISIBLE);
        }

        // Reinstalled on every refresh; a decor click dismisses only when dismissOnClick and
        // cancelable are both true.
        decorView.setOnClickListener(new ButtonClickForwarder(this));
    }

    /**
     * Delegates to the dialog, whose window holds the layout installed in the constructor.
     */
    public View findViewById(int viewId) {
        return dialog.findViewById(viewId);
    }
}
