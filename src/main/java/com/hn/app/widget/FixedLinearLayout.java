/*
 * Builds a LinearLayout whose children are inflated once, from one layout resource, at
 * construction and then stay fixed. initChildren adds them through super.addView because this
 * class's own overload throws. Every overridden add or remove method delegates to unsupported,
 * which throws a RuntimeException, and onFinishInflate throws if XML supplied children. Callers
 * reach children through childAt and getChildsVisibility.
 */
package com.hn.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout that contain a static number of childs.
 */
public class FixedLinearLayout extends LinearLayout {
	/**
	 * Holds the requested count clamped to zero; written only during construction.
	 */
	private int childCount;

	public FixedLinearLayout(Context context, int childCount, int childLayoutId) {
		super(context);

		initChildren(childCount, childLayoutId);
	}

	public View childAt(int position) {
		return getChildAt(position);
	}

	public int[] getChildsVisibility() {
		// Yields one visibility constant per child, in child order, or an empty array when no
		// children were inflated.
		int count = getChildCount();
		int[] result = new int[count];

		for (int i = 0; i < count; i++) {
			result[i] = getChildAt(i).getVisibility();
		}

		return result;
	}

	private void initChildren(int childCount, int childLayoutId) {
		// A negative count is treated as zero, so no children are created.
		this.childCount = (childCount >= 0 ? childCount : 0);
		if (this.childCount == 0) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < childCount; ++i) {
			// Inflating with a null parent does not build LayoutParams from the root's XML layout
			// attributes, so the MATCH_PARENT fallback below normally applies.
			View childView = inflater.inflate(childLayoutId, null);
			ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
			}

			// Calls the superclass directly, since this class's override of this signature throws.
			super.addView(childView, i, layoutParams);
		}
	}

	public void unsupported() {
		throw new RuntimeException("FixeLinearLayout not support this method");
	}

	/*
	 * Override methods from ViewGroup & LinearLayout which can change the
	 * children of the layout. These method are not supported by
	 * FixedLinearLayout.
	 */
	@Override
	public void removeView(View view) {
		unsupported();
	}

	@Override
	public void removeViewInLayout(View view) {
		unsupported();
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		unsupported();
	}

	@Override
	public void removeViewAt(int index) {
		unsupported();
	}

	@Override
	public void removeViews(int start, int count) {
		unsupported();
	}

	@Override
	public void addView(View child, int width, int height) {
		unsupported();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		unsupported();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		/*
		 * if contains child in xml, throw exception.
		 */
		if (this.getChildCount() > 0) {
			throw new RuntimeException(
					"FixeLinearLayout can not contain chald view in xml");
		}
	}

}
