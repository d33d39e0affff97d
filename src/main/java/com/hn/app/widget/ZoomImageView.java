/*
 * Two matrices combine into the image matrix. baseMatrix fits the drawable to the view per
 * DisplayType; it is rebuilt whenever the drawable, layout or display type changes, which also
 * clears suppMatrix, the user's zoom and pan. Pinch goes through a ScaleGestureDetector and drag
 * through a GestureDetector that pans only above minimum scale. Each change runs through
 * applyMatrix, which keeps the image covering or centered in the view.
 */
package com.hn.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image per DisplayType and lets the user pinch to zoom and drag to pan.
 */
public class ZoomImageView extends ImageView {

    boolean scaleEnabled = true;
    /**
     * While scaling is true, drags pan nothing; both flags are cleared on touch up or cancel.
     */
    boolean scaling = false;
    int touchMode = 0;

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At or below minimum scale the image fits the view, so drags are left unhandled
                // and nothing pans.
                if (scaling || getScale() <= getMinScale()) {
                    return false;
                }
                // The detector's distances are previous minus current position, hence the negation
                // to move the image with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        resetBase();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMaxScale() {
        return 4f;
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        // Example: at scale 2, a target of 1 gives delta 0.5, applied about the focus point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetBase();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaling = false;
            touchMode = 0;
            // A pinch that ended below 1 snaps back to 1 about the view's center.
            if (getScale() < getMinScale()) {
                zoomTo(getMinScale(), getWidth() / 2f, getHeight() / 2f);
            }
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = displayRect();
        // Lets a scrolling parent know whether the image still extends past the given edge.
        return r != null && (direction < 0 ? r.left < 0 : r.right > getWidth());
    }

    private void resetBase() {
        Drawable d = getDrawable();
        if (suppMatrix == null) {
            return; // called from ImageView's constructor
        }
        suppMatrix.reset();
        baseMatrix.reset();
        // Before layout, or with a drawable without intrinsic size, both matrices stay identity;
        // onLayout calls this again once the size changes.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 1000x500 view and a 2000x2000 drawable give min(0.5, 0.25) = 0.25, centered
        // at offset (250, 0). With FIT_IF_BIGGER a 100x100 drawable would get 5, clamped to 1 and
        // offset by (450, 200).
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        applyMatrix();
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(r);
        return r;
    }

    /**
     * Keeps the image over the view (centered where it is smaller), then shows it.
     */
    private void applyMatrix() {
        RectF r = displayRect();
        if (r != null) {
            // Example with view width 1000: an image 500 wide at left 100 moves by 150 to be
            // centered. One 2000 wide at left 200 moves by -200 so no gap shows on the left.
            float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2f - r.left
                    : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
            float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2f - r.top
                    : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            setImageMatrix(drawMatrix);
        }
    }
}
