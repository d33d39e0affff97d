/*
 * FrameLayout that UIWindowActivity locates by id and attaches to its presenter; the three
 * constructors mirror FrameLayout's so layouts can inflate it.
 */
package com.hn.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UIWindowViewContainer extends FrameLayout{

	public UIWindowViewContainer(Context context) {
		super(context);
	}

	public UIWindowViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIWindowViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Removes a FragmentContainerView child through FrameLayout.removeView; the parameter type
	 * limits callers to that view type.
	 */
	public void removeContentView(FragmentContainerView view){
		super.removeView(view);
	}
	
}
