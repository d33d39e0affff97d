/*
 * Contract for easing curves that map elapsed time to an interpolated value.
 */
package com.hn.app.widget.easing;

public interface Easing {

	public double easeOut(double t, double begin, double c, double durations);

	public double easeInOut(double t, double begin, double c, double durations);
}
