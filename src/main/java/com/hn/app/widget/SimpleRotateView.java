package com.hn.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hn.client.consignor.R;

/**
 * A simple rotate view , only has two drawable items,one displays in the center
 * and the other rotates around it .
 */
@SuppressLint("NewApi")
public class SimpleRotateView extends View {

	/**
	 * An instance of This runnable which is used to make the rotate item
	 * rotating on every step .
	 */
	private RotateTask rotateTask = new RotateTask(this);

	private Drawable centerDrawable;
	private Drawable rotateDrawable;

	/**
	 * The current angle of the rotate item, in degrees.
	 */
	private int rotation = 0;

	/**
	 * The steps that the rotate item rotate on every step.
	 */
	private int rotateStep;

	/**
	 * The delay time to start next rotation.
	 */
	private int frameDelay;

	public SimpleRotateView(Context context) {
		this(context, null);
	}

	public SimpleRotateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Attributes are read by index, so their order must match the R.styleable.SimpleRotateView
	 * array. Missing values fall back to a step of 30 degrees and a delay of 250 ms.
	 */
	public SimpleRotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SimpleRotateView);
		centerDrawable = a.getDrawable(0);
		rotateDrawable = a.getDrawable(1);
		rotateStep = a.getInteger(2, 30);
		frameDelay = a.getInteger(3, 250);
		a.recycle();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Clear any pending post first, so only one rotateTask is ever queued. Two queued posts
		// would double the rotation speed.
		stopRotation();
		if (visibility == View.VISIBLE) {
			startRotation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRotation();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Same reasoning as on visibility change: never queue a second rotateTask.
		stopRotation();
		startRotation();
	}

	/**
	 * Set center drawable.
	 * 
	 * @param drawable
	 */
	public void setCenterDrawable(Drawable drawable) {
		if (drawable != centerDrawable) {
			centerDrawable = drawable;
			invalidate();
		}
	}

	/**
	 * Set rotate drawable
	 * 
	 * @param drawable
	 */
	public void setRotateDrawable(Drawable drawable) {
		if (drawable != rotateDrawable) {
			rotateDrawable = drawable;
			invalidate();
		}
	}

	public void rotate() {
		rotateBy(rotateStep);
	}

	public void rotateBy(int angle) {
		rotation += angle;
		rotation %= 360;

		invalidate();
	}

	/**
	 * removeCallbacks drops every pending post of rotateTask, not just one.
	 */
	private void stopRotation() {
		removeCallbacks(rotateTask);
	}

	/**
	 * frameDelay is in milliseconds.
	 */
	private void startRotation() {
		postDelayed(rotateTask, frameDelay);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;

		width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		ViewGroup.LayoutParams lp = getLayoutParams();
		// The wrap_content check uses the layout params, not the measure spec mode. A view without
		// params is measured as wrap_content.
		int widthMode = (lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT
				: lp.width);
		int heightMode = (lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT
				: lp.height);

		// 获得图像的宽和高
		int centerWidth = centerDrawable == null ? 0 : centerDrawable
				.getIntrinsicWidth();
		int centerHeight = centerDrawable == null ? 0 : centerDrawable
				.getIntrinsicHeight();
		int rotateWidth = rotateDrawable == null ? 0 : rotateDrawable
				.getIntrinsicWidth();
		int rotateHeight = rotateDrawable == null ? 0 : rotateDrawable
				.getIntrinsicHeight();

		// wrap_content takes the larger drawable, otherwise the largest of the
		// default size and both drawables
		if (widthMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = centerWidth > rotateWidth ? centerWidth : rotateWidth;
		} else {
			// Example: a default size of 100 with drawables of 48 and 64 gives 100, and a default
			// of 40 gives 64.
			width = resolveDimension(width, centerWidth, rotateWidth);
		}
		if (heightMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = centerHeight > rotateHeight ? centerHeight : rotateHeight;
		} else {
			height = resolveDimension(height, centerHeight, rotateHeight);
		}

		// 返回测量值，如果没有测量值就会crash
		setMeasuredDimension(width, height);
	}

	/**
	 * Returns the largest of the three values.
	 */
	private int resolveDimension(int source, int compare1, int compare2) {
		// Example: (40, 48, 64) returns 64.
		if (source < compare1) {
			source = compare1;
		}
		if (source < compare2) {
			source = compare2;
		}
		return source;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The center drawable must be drawn first. The rotate call in drawDrawable leaves the
		// canvas rotated for anything drawn after it.
		drawDrawable(canvas, centerDrawable, false);
		drawDrawable(canvas, rotateDrawable, true);

		// schedule the next rotation step
		if (this.getVisibility() == View.VISIBLE) {
			this.stopRotation();
			this.startRotation();
		}
	}

	/**
	 * The drawable is drawn at its intrinsic size, centered. Example: a 100 px view and a 60 px
	 * drawable give left 20 and right 80. A drawable larger than the view gets negative offsets
	 * and overflows evenly on both sides.
	 */
	private void drawDrawable(Canvas canvas, Drawable drawable, boolean rotate) {
		if (drawable != null) {
			int canvasWidth = getWidth();
			int canvasHeight = getHeight();
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();

			// get the margin between the canvasWidth and intrinsicWidth
			int widthDiff = canvasWidth - intrinsicWidth;
			int heightDiff = canvasHeight - intrinsicHeight;

			// center the drawable in the view
			int left = widthDiff / 2;
			int top = heightDiff / 2;
			int right = left + intrinsicWidth;
			int bottom = top + intrinsicHeight;

			// rotate the canvas around the center of the view
			if (rotate) {
				// The pivot is the view center, which is also the drawable's center, so the item
				// spins in place.
				canvas.rotate(rotation, canvasWidth / 2, canvasHeight / 2);
			}

			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
	}

}
