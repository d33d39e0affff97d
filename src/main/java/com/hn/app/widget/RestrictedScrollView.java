/*
 * ScrollView that never scrolls on its own to bring a focused child or a requested rectangle into
 * view. ScrollView uses this delta for those scrolls, so returning 0 turns them into no-ops.
 * Scrolling by touch or by explicit scrollTo calls still works.
 */
package com.hn.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 不自动滚动到获得焦点子控件的ScrollView
 */
public class RestrictedScrollView extends ScrollView {

	public RestrictedScrollView(Context context) {
		super(context);
	}

	public RestrictedScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RestrictedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

}
