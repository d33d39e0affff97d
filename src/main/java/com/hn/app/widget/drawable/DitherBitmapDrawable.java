/*
 * Draws one bitmap unscaled at the top-left of its bounds, using a single shared Paint with
 * dithering and bitmap filtering turned on. Alpha and color filter calls change that Paint, so
 * they affect every later draw. All four size queries report the bitmap's own pixel size.
 */
package com.hn.app.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class DitherBitmapDrawable extends Drawable {
	protected Bitmap bitmap;
	protected Paint paint;
	
	/**
	 * Dithering and filtering are set once here, and the bitmap is stored as given.
	 */
	public DitherBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}

	@Override
	public void draw(Canvas canvas) {
		// Draws at the top-left corner of getBounds() at natural size.
		canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
	
	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}
	
	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}
	
	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

}
