/*
 * ListView that measures itself with an almost unbounded AT_MOST height, so it lays out every row
 * and takes its full content height instead of scrolling within a limited height.
 */
package com.hn.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按内容展开全部高度的ListView
 */
public class RestrictedListView extends ListView {

	public RestrictedListView(Context context) {
		super(context);
	}

	public RestrictedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RestrictedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the shift leaves the largest size
		// that still fits in the size field.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
