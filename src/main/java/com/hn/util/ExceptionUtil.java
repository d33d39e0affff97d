/*
 * Static exception helpers: one discards the exception, and two print its stack trace unless it is
 * null.
 */
package com.hn.util;

public class ExceptionUtil {
	public static final void ignoreException(Exception e){
		
	}
	public static final void printException(Exception e){
		if(e != null)
			e.printStackTrace();
	}
	public static final void logException(Exception e){
		if(e != null)
			e.printStackTrace();
	}
}
