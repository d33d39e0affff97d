/*
 * ViewGroup that sizes and places each child as fractions of its own padded content area. Each
 * child's ScaleLayoutParams gives left, top, width and height ratios, which are clamped to between
 * 0 and 1. Margins are then subtracted from the size and added to the offset. onMeasure measures
 * children with exact sizes derived from the width and height ratios. onLayout repeats the same
 * arithmetic to position them. checkLayoutParams and the generateLayoutParams overrides make every
 * child carry a ScaleLayoutParams, which the casts in both passes rely on.
 */
package com.hn.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 缩放控件布局
 */
public class ScaleLayout extends ViewGroup {

	public ScaleLayout(Context context) {
		super(context);
	}

	public ScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		final int leftPadding = getPaddingLeft();
		final int rightPadding = getPaddingRight();
		final int topPadding = getPaddingTop();
		final int bottomPadding = getPaddingBottom();
		// Content size in px: with r - l = 440 and 20 px padding on each side, width is 400.
		final int width = r - l - leftPadding - rightPadding;
		final int height = b - t - topPadding - bottomPadding;
		getLeft();
		getTop();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			// The cast is safe only because checkLayoutParams lets ViewGroup replace any other
			// params type.
			ScaleLayoutParams lp = (ScaleLayoutParams) child.getLayoutParams();

			float llrp = lp.leftRatio;
			if (llrp < 0) {
				llrp = 0;
			} else if (llrp > 1) {
				llrp = 1;
			}
			float llrtp = lp.topRatio;
			if (llrtp < 0) {
				llrtp = 0;
			} else if (llrtp > 1) {
				llrtp = 1;
			}
			float llrwp = lp.widthRatio;
			if (llrwp < 0) {
				llrwp = 0;
			} else if (llrwp > 1) {
				llrwp = 1;
			}
			float llrhp = lp.heightRatio;
			if (llrhp < 0) {
				llrhp = 0;
			} else if (llrhp > 1) {
				llrhp = 1;
			}

			// With width 400, widthRatio 0.5 and 10 px margins on each side, childWidth = 200 - 20
			// = 180. With leftRatio 0.25, childLeft = 100 + 10 + leftPadding.
			final int childWidth = (int) (llrwp * width) - lp.leftMargin
					- lp.rightMargin;
			final int childLeft = (int) (llrp * width) + lp.leftMargin
					+ leftPadding;
			final int childHeight = (int) (llrhp * height) - lp.topMargin
					- lp.bottomMargin;
			final int childTop = (int) (llrtp * height) + lp.topMargin
					+ topPadding;
			// Coordinates are relative to this layout, so padding is added here, not the layout's
			// own left and top.
			child.layout(childLeft, childTop, childLeft + childWidth,
					childTop + childHeight);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ViewGroup does not override onMeasure, so View's default sets this layout's size from
		// the specs; the children do not affect it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int parentWidth = getMeasuredWidth() - getPaddingLeft()
				- getPaddingRight();
		int parentHeight = getMeasuredHeight() - getPaddingTop()
				- getPaddingBottom();

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			ScaleLayoutParams lp = (ScaleLayoutParams) child.getLayoutParams();

			float lwp = lp.widthRatio; // 宽度比
			if (lwp < 0) {
				lwp = 0;
			} else if (lwp > 1) {
				lwp = 1;
			}

			float lhp = lp.heightRatio; // 高度比
			if (lhp < 0) {
				lhp = 0;
			} else if (lhp > 1) {
				lhp = 1;
			}

			// These sizes must match the ones computed in onLayout, or children would be laid out
			// at a size different from the one they were measured at.
			final int childWidthSpec = MeasureSpec.makeMeasureSpec((int) (lwp * parentWidth)
					- lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
			final int childHeightSpec = MeasureSpec.makeMeasureSpec((int) (lhp * parentHeight)
					- lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ScaleLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Returning false makes ViewGroup convert the params through
		// generateLayoutParams(LayoutParams) when a child is added.
		return p instanceof ScaleLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new ScaleLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new ScaleLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0, 0, 1f, 1f);
	}
}
