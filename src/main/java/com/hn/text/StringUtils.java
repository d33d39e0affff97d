/*
 * String helpers for emptiness and blankness checks, concatenation, decimal text without trailing
 * zeros, and joining two parts around one delimiter.
 */
package com.hn.text;

import android.text.TextUtils;

public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

	public static String concat(String... strs) {
		if (strs == null || strs.length == 0)
			return null;

		// The capacity counts 4 for each null, since append writes "null" for it.
		int len = 0;
		for (String s : strs) {
			if (s == null)
				len += "null".length();
			else
				len += s.length();
		}
		StringBuilder ret = new StringBuilder(len);

		for (String s : strs)
			ret.append(s);

		return ret.toString();
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String trimTrailingZeros(double d) {
		String origin = String.valueOf(d);
		int dot = origin.indexOf('.');
		// Scientific notation such as 1.0E10 is returned unchanged.
		if (dot > 0 && origin.indexOf('E') < 0) {
			int begin = -1;
			for (int i = origin.length() - 1; i > dot; i--) {
				if (origin.charAt(i) == '0') {
					begin = i;
				} else {
					break;
				}
			}
			// Example: "3.0" becomes "3", because the dot is dropped when only zeros follow it.
			if (begin > 0) {
				if (begin - 1 == dot)
					origin = origin.substring(0, dot);
				else
					origin = origin.substring(0, begin);
			}
		}
		return origin;
	}
	
	/**
	 * Example with delimiter "/": "a/" and "/b" give "a/b", and "a" and "b" also give "a/b".
	 */
	public static String joinWithDelimiter (String prefix, String postfix, String delimiter) {
		if(prefix.endsWith(delimiter)) {
			prefix = prefix.substring(0, prefix.length() - delimiter.length());
		}
		prefix += delimiter;
		if(postfix.startsWith(delimiter)) {
			return prefix + postfix.substring(delimiter.length());
		}
		return prefix + postfix;
	}
}
