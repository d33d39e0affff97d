/*
 * Turns pinch gestures into zoom changes on a ZoomImageView, setting its scaling flag and
 * touchMode and calling zoomTo at the gesture's focus point.
 */
package com.hn.app.widget;

import android.view.ScaleGestureDetector;

/**
 * Used with <code>ScaleGestureDetector</code>, calculate the scale value of the
 * image view.
 * 
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomImageView zoomView;

    protected boolean scaleStarted = false;

    public ScaleListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float span = detector.getCurrentSpan() - detector.getPreviousSpan();
        float targetScale = zoomView.getScale() * detector.getScaleFactor();

        if (zoomView.scaleEnabled) {
            // the first scale event only marks the gesture as started
            if (scaleStarted && span != 0) {
                zoomView.scaling = true;

                // Clamps between 0.1 below the minimum scale and the maximum; with min 1, max 3
                // and a product of 0.5 the target becomes 0.9.
                targetScale = Math.min(zoomView.getMaxScale(), Math.max(
                        targetScale, zoomView.getMinScale() - 0.1f));
                zoomView.zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
                zoomView.touchMode = 1;
                zoomView.invalidate();
            } else if (!scaleStarted) {
                scaleStarted = true;
            }
        }

        // Returns true even when nothing was applied, so the detector does not accumulate movement
        // across events.
        return true;
    }
}
