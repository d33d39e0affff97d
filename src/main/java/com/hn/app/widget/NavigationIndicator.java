/*
 * RadioGroup used as a row of page dots: the RadioButton children are the indicators, and they
 * cannot be clicked, so the selection changes only through setIndicator. The count and the button
 * drawable come from the NavigationIndicator styleable, and setIndicatorCount can change the count
 * later. refreshIndicators reconciles the RadioButton children with the count by removing them all
 * and building new ones whenever the two differ. Children that are not RadioButtons are left
 * alone.
 */
package com.hn.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hn.client.consignor.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationIndicator extends RadioGroup {

	private int indicatorCount;
	private int indicatorDrawableRes;

	public NavigationIndicator(Context context) {
		this(context, null);
	}

	public NavigationIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NavigationIndicator);
		// Indices 0 and 1 are positions within the NavigationIndicator styleable array.
		indicatorCount = a.getInteger(0, 0);
		indicatorDrawableRes = a.getResourceId(1, 0);
		a.recycle();
	}

	public void setIndicatorCount(int count) {
		// Negative or unchanged counts are ignored, so the same count does not rebuild the
		// indicators.
		if (count < 0 || count == indicatorCount) {
			return;
		} else {
			indicatorCount = count;
			refreshIndicators();
		}
	}

	private void refreshIndicators() {
		List<RadioButton> indicators = getIndicatorItems();
		// Any mismatch removes every RadioButton child. With a count of 0, all of them are removed
		// and none are added.
		if (indicators.size() != indicatorCount) {
			for (RadioButton view : indicators) {
				removeView(view);
			}
		}

		if (indicatorCount > 0 && indicators.size() != indicatorCount) {
			// Clears the group's checked id, since the button it refers to may have just been
			// removed.
			clearCheck();
			for (int i = 0; i < indicatorCount; i++) {
				// New buttons are inserted at positions 0 to count-1, ahead of any non-RadioButton
				// children.
				addIndicator(i);
			}
		}

		requestLayout();
	}

	private void addIndicator(int index) {
		addView(createIndicator(), index, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private RadioButton createIndicator() {
		RadioButton radioButton = new RadioButton(getContext());
		radioButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		radioButton.setClickable(false);
		// A resource id of 0 means no drawable was set, and the RadioButton's default drawable
		// stays.
		if (indicatorDrawableRes > 0) {
			radioButton.setButtonDrawable(indicatorDrawableRes);
		}
		return radioButton;
	}

	public void setIndicator(int index) {
		if (index < 0) {
			return;
		}

		List<RadioButton> indicators = getIndicatorItems();
		// Indexes count only RadioButton children, and an out-of-range index is ignored. Checking
		// one button through the RadioGroup unchecks the previous one.
		if (indicators == null || index >= indicators.size()) {
			return;
		}

		indicators.get(index).setChecked(true);
	}

	private List<RadioButton> getIndicatorItems() {
		int count = getChildCount();
		List<RadioButton> views = new ArrayList<RadioButton>(count);
		if (count <= 0) {
			return views;
		}

		View view;
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			if (view != null && view instanceof RadioButton) {
				views.add((RadioButton) view);
			}
		}
		return views;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the XML children exist, so buttons declared in XML are kept only if their
		// number equals the count attribute.
		refreshIndicators();

		List<RadioButton> indicators = getIndicatorItems();
		// Applies to the inflated buttons that were kept the same non-clickable setup and drawable
		// that createIndicator gives new ones.
		for (RadioButton radioButton : indicators) {
			radioButton.setClickable(false);
			if (indicatorDrawableRes > 0) {
				radioButton.setButtonDrawable(indicatorDrawableRes);
			}
		}
	}

}
