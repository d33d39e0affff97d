/*
 * Cubic easing curves: easeOut starts fast and slows down, while easeInOut speeds up to the
 * midpoint and then slows down.
 */
package com.hn.app.widget.easing;

public class CubicEasing implements Easing {

	@Override
	public double easeOut(double t, double begin, double c, double durations) {
		return c * ((t = t / durations - 1) * t * t + 1) + begin;
	}
	
	@Override
	public double easeInOut(double t, double begin, double c, double durations) {

		// Example: at t = durations/2, t becomes 1, so the second branch runs and gives c/2 +
		// begin.
		if ((t /= durations / 2) < 1)
			return c / 2 * t * t * t + begin;
		return c / 2 * ((t -= 2) * t * t + 2) + begin;
	}

}
