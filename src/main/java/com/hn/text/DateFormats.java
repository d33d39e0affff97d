/*
 * Shared SimpleDateFormat constants, plus helpers that convert between Calendar fields,
 * milliseconds and the yyyy/MM/dd HH:mm text form.
 */
package com.hn.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormats {
	/** h:mm a */
	public static final DateFormat time12h = new SimpleDateFormat("h:mm a");
	/** yyyy/MM/dd HH:mm */
	public static final DateFormat dateTime = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");
	/** MM/dd HH:mm */
	public static final DateFormat shortDateTime = new SimpleDateFormat(
			"MM/dd HH:mm");
	/** yyyy/MM/dd */
	public static final DateFormat date = new SimpleDateFormat("yyyy/MM/dd");
	/** HH:mm */
	public static final DateFormat time = new SimpleDateFormat("HH:mm");

	/** MM月dd日 HH时mm分 */
	public static final DateFormat chineseDateTime = new SimpleDateFormat(
			"MM月dd日 HH时mm分");

	/** HH时mm分 */
	public static final DateFormat chineseTime = new SimpleDateFormat(
			"HH时mm分");

	public static String formatMillis(long millis) {

		// Example: 0 gives the epoch in the device's default time zone, written as yyyy/MM/dd
		// HH:mm.
		return formatDate(new Date(millis));
	}

	public static String formatDate(Date d) {
		// SimpleDateFormat keeps mutable state, so callers lock the shared instance while
		// formatting.
		synchronized (dateTime) {
			return dateTime.format(d);
		}
	}

	/**
	 * month is Calendar's zero-based value, so 0 means January; seconds and milliseconds keep the
	 * current time's values.
	 */
	public static long toMillis(int year, int month, int day, int hour,
			int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		return cal.getTimeInMillis();
	}
}
