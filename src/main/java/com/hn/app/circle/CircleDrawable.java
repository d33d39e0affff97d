/*
 * Draws a bitmap clipped to a circle centred in the drawable's bounds, with an optional stroked
 * ring around it. The bitmap is painted through a clamped BitmapShader whose matrix scales it to
 * cover the content area and centres the overflow, so it fills the circle like a centre crop. The
 * radii, content rectangle and shader matrix are recomputed by rebuildShader whenever the bounds
 * change, and draw only reads those cached values.
 */
package com.hn.app.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF contentRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Border colour and width are read only in rebuildShader; with width 0 the ring is not drawn
     * and the content area is the full bounds.
     */
    private int borderColor = Color.RED;
    private int borderWidth = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight = -1;
    private int bitmapWidth = 2;
    private float borderRadius;
    private float circleRadius;
    /**
     * ready and pendingUpdate let a rebuild requested before markReady be deferred and replayed
     * once; the constructor sets ready before its first rebuild.
     */
    private boolean ready;
    private boolean pendingUpdate;

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        markReady();
        rebuildShader();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rebuildShader();
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        // Radii and the shader matrix are computed in local coordinates starting at 0,0, so the
        // canvas is shifted to the bounds' top-left; restoreToCount undoes the shift for the
        // caller.
        canvas.translate(getBounds().left, getBounds().top);
        canvas.drawCircle(getBoundsWidth() / 2, getBoundsHeight() / 2, circleRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getBoundsWidth() / 2, getBoundsHeight() / 2, borderRadius, borderPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    private int getBoundsWidth(){
        return getBounds().width();
    }

    private int getBoundsHeight(){
        return getBounds().height();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Only the image paint takes alpha and the colour filter; the border ring keeps its own
        // colour.
        imagePaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        imagePaint.setColorFilter(colorFilter);
    }

    private void markReady() {
        ready = true;
        if (pendingUpdate) {
            rebuildShader();
            pendingUpdate = false;
        }
    }

    private void rebuildShader() {
        if (!ready) {
            pendingUpdate = true;
        } else {
            if (bitmap != null) {
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                imagePaint.setAntiAlias(true);
                imagePaint.setShader(shader);

                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);

                bitmapHeight = bitmap.getHeight();
                bitmapWidth = bitmap.getWidth();
                viewRect.set(0, 0, getBoundsWidth(), getBoundsHeight());

                // Worked example: bounds 100x80 and borderWidth 4 give borderRadius min(76/2,
                // 96/2) = 38; the stroke is centred on that radius and spans 36 to 40.
                borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

                contentRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

                // Continuing the example, the content rect is (4,4,96,76), 92x72, so circleRadius
                // is 36, which meets the inner edge of the ring.
                circleRadius = Math.min(contentRect.height() / 2, contentRect.width() / 2);

                updateShaderMatrix();
            }
        }
    }

    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;
        shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying: a wider bitmap is scaled to the content
        // height and shifted left, a taller one to the content width and shifted up. Example: a
        // 200x100 bitmap in 100x100 content gives scale 1 and dx = -50.
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / (float) bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = contentRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating (so -50 becomes -49), then moved past
        // the border so the image starts inside the ring.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}
