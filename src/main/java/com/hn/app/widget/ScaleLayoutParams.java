package com.hn.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Child position and size in ScaleLayout as ratios (0..1) of its content area; from XML a child
 * fills the layout.
 */
public class ScaleLayoutParams extends ViewGroup.MarginLayoutParams {
    public float leftRatio = 0f;
    public float topRatio = 0f;
    public float widthRatio = 1f;
    public float heightRatio = 1f;

    public ScaleLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ScaleLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ScaleLayoutParams(int width, int height, float leftRatio, float topRatio, float widthRatio, float heightRatio) {
        super(width, height);
        this.leftRatio = leftRatio;
        this.topRatio = topRatio;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }
}
