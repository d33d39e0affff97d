/*
 * Checkable LinearLayout that keeps its own checked flag and copies it onto each direct child that
 * is Checkable. The child state is set once after inflation and again on each real state change. A
 * click toggles the state before the normal click handling runs, so click listeners already see
 * the new value. A registered listener is told of each change.
 */
package com.hn.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选择的LinearLayout
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private boolean checked = false;

	private CheckableLinearLayoutListener listener;

	public CheckableLinearLayout(Context context) {
		this(context, null);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public CheckableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		// defStyle is accepted but not passed on to LinearLayout.
		super(context, attrs);
	}

	/**
	 * Only direct children are updated; Checkable views nested deeper are not touched.
	 */
	private void setupChild(boolean checked) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof Checkable) {
				((Checkable) v).setChecked(checked);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// After inflation the children are brought in line with the initial unchecked state.
		setupChild(checked);
	}

	@Override
	public boolean performClick() {
		toggle();

		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		// Returning early on an unchanged value keeps children and the listener from being
		// notified for no change.
		if (this.checked == checked) {
			return;
		}

		this.checked = checked;
		setupChild(this.checked);

		if (listener != null) {
			listener.onCheckedChanged(this, this.checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	public void setOnCheckedChangeListener(CheckableLinearLayoutListener listener) {
		this.listener = listener;
	}
}
