package com.hn.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hn.client.consignor.R;

/**
 * Under line linearLayout which like the Tab in many apps.
 * 
 */
public class UnderLineLinearLayout extends LinearLayout {
	private Drawable lineDrawable = null;

	private int itemCount = 4;

	private int currentItem = 0;

	private int paddingStart = 0;

	private int paddingEnd = 0;

	private int lineHeight = 0;

	public UnderLineLinearLayout(Context context) {
		this(context, null);
	}

	public UnderLineLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderLineLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);

		// Attributes are read by index in R.styleable.UnderlineLayout order. itemCount defaults to
		// 0, so no line is drawn until a count is set.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UnderlineLayout);
		itemCount = a.getInteger(4, 0);
		paddingStart = a.getDimensionPixelSize(1, 0);
		paddingEnd = a.getDimensionPixelSize(0, 0);
		lineHeight = a.getDimensionPixelSize(2, 4);
		lineDrawable = a.getDrawable(3);
		a.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The line is drawn after the children, so it sits on top of them.
		super.dispatchDraw(canvas);

		drawLine(canvas);
	}

	private void drawLine(Canvas canvas) {
		if (lineDrawable == null || itemCount < 1 || lineHeight < 1) {
			return;
		}

		// get width of the count container
		int containerWidth = getWidth();
		int containerHeight = getHeight();
		if (containerWidth <= 0 || containerHeight <= 0) {
			return;
		}

		// get the width of one item
		int itemWidth = containerWidth / itemCount;

		// calc the bottom and top of the line
		int bottom = containerHeight;
		int top = bottom - lineHeight;

		// calc the left and right of the line
		int left = paddingStart + currentItem * itemWidth;
		int right = (currentItem + 1) * itemWidth - paddingEnd;

		// draw the title line
		lineDrawable.setBounds(left, top, right, bottom);
		lineDrawable.draw(canvas);
	}

	public void setLineDrawable(Drawable drawable) {
		lineDrawable = drawable;
		invalidate();
	}

	public void setItemCount(int count) {
		itemCount = (count >= 0 ? count : 0);
		// Re-validates currentItem against the new count, which also triggers the redraw.
		this.setCurrentItem(currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setLineHeight(int height) {
		this.lineHeight = (height >= 0 ? height : 0);
		invalidate();
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setCurrentItem(int item) {
		// An out-of-range index resets to 0 instead of clamping. With itemCount 0, every index
		// becomes 0.
		this.currentItem = ((item < 0 || item >= itemCount) ? 0 : item);
		invalidate();
	}

	public int getItemCount() {
		return itemCount;
	}

}
