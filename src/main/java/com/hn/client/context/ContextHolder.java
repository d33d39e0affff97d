/*
 * Holds the application context of whatever context is passed in, so no activity is kept.
 */
package com.hn.client.context;

import android.content.Context;

public class ContextHolder {
	
	private static ContextHolder instance = null;
	private static Context context = null;

	public static void setContext(Context context) {
		ContextHolder.context = context.getApplicationContext();
	}
	
}
