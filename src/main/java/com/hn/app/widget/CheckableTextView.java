/*
 * TextView that implements Checkable by switching its text colour between a normal colour and a
 * checked colour. The checked colour and the initial checked state come from the CheckableTextView
 * styleable, defaulting to white and unchecked. The normal colour is captured whenever
 * setTextColor is called. setChecked and applyTextColor then choose between the two colours with
 * super.setTextColor, so they do not overwrite the stored normal colour. By default a click only
 * toggles the state, and setToggleOnClick(false) restores normal click handling.
 */
package com.hn.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.hn.client.consignor.R;

public class CheckableTextView extends TextView implements Checkable {

	/**
	 * State read by every colour method; it decides which of the two stored colours is on screen.
	 */
	private boolean checked = false;
	/**
	 * Set only through the setTextColor overrides.
	 */
	private int normalColor;
	private int checkedColor;

	private boolean toggleOnClick = true;

	private CheckableTextViewListener listener;

	public CheckableTextView(Context context) {
		super(context);

		applyTextColor();
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CheckableTextView);
		// Indices 0 and 1 are positions within the CheckableTextView styleable array.
		checkedColor = a.getColor(0, Color.WHITE);
		checked = a.getBoolean(1, false);
		a.recycle();

		applyTextColor();
	}

	// 按选中状态应用文本颜色
	private void applyTextColor() {
		super.setTextColor(checked ? checkedColor : normalColor);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);

		// Records the colour as the unchecked colour so that a later uncheck returns to it.
		normalColor = color;
		if (!checked) {
			super.setTextColor(normalColor);
		}
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
		// Only the list's default colour is kept as the normal colour. The per-state colours are
		// lost the next time setChecked repaints the text.
		normalColor = getTextColors().getDefaultColor();
	}

	public void setCheckedTextColor(int color) {
		checkedColor = color;

		if (checked) {
			super.setTextColor(checkedColor);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked == checked) {
			return;
		}

		this.checked = checked;

		// Calls super directly because the overridden setTextColor would replace normalColor with
		// the checked colour.
		super.setTextColor(this.checked ? checkedColor : normalColor);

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

	public void setToggleOnClick(boolean toggleOnClick) {
		this.toggleOnClick = toggleOnClick;
	}

	public boolean getToggleOnClick() {
		return toggleOnClick;
	}

	@Override
	public boolean performClick() {
		boolean handled = false;
		// With toggling on, super.performClick is skipped, so OnClickListeners and the click sound
		// are not triggered; the return value is still true.
		if (toggleOnClick) {
			toggle();
			handled = true;
		} else {
			handled = super.performClick();
		}
		return handled;
	}

	public void setOnCheckedChangeListener(CheckableTextViewListener listener) {
		this.listener = listener;
	}

}
