/*
 * Wraps strings in spannables with one foreground color span, over a given range, the whole text
 * or the first occurrence of a substring.
 */
package com.hn.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ColorSpans {

	public static Spannable colorRange(String content, int color, int start,
			int end) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		// A negative start skips the span. This is how colorSubstring handles text that is not
		// found, since indexOf then gives -1.
		if (start >= 0) {
			spannable.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannable;
	}

	public static Spannable colorText(String content, int color) {
		return colorRange(content, color, 0, content.length());
	}

	public static Spannable colorSubstring(String content, String text,
			int color) {
		int i = content.indexOf(text);
		return colorRange(content, color, i, text.length() + i);
	}
}
