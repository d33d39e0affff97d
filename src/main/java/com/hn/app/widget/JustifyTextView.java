/*
 * TextView that draws its own text so that every line except the last fills the full view width.
 * It takes the line breaks from the TextView's Layout and, on each full line, spreads the extra
 * width as equal gaps between single characters. The last line is drawn unjustified. Baselines
 * start one text size down and advance by the line height.
 */
package com.hn.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可对齐的TextView
 */
public class JustifyTextView extends TextView {
	private int viewWidth;
	private int yOffset;

	public JustifyTextView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		viewWidth = getMeasuredWidth();

		// The cast requires the text to be a plain String; Spanned text would throw
		// ClassCastException.
		String text = (String) getText();

		yOffset = 0;
		yOffset += (int) getTextSize();

		for (int i = 0; i < getLayout().getLineCount(); i++) {
			int lineStart = getLayout().getLineStart(i);
			int lineEnd = getLayout().getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
					getPaint());
			// The last line is drawn as is, so a short final line is not stretched.
			if (i != getLayout().getLineCount() - 1)
				drawJustifiedLine(canvas, lineStart, line, width);
			else
				canvas.drawText(line, 0, yOffset, paint);

			yOffset += getLineHeight();
		}
	}

	private void drawJustifiedLine(Canvas canvas, int lineStart, String line,
			float width) {
		float x = 0;
		// A line starting with two spaces keeps them as a fixed indent that is not spread out.
		if (hasIndent(lineStart, line)) {
			String indent = "  ";
			canvas.drawText(indent, 0, yOffset, getPaint());
			x += StaticLayout.getDesiredWidth(indent, getPaint());
			line = line.substring(indent.length());
		}
		// Division runs before the subtraction of 1: viewWidth 300, width 280 and 10 characters
		// give 20 / 10 - 1 = 1 extra pixel after each character.
		float off = (viewWidth - width) / line.length() - 1;
		for (int j = 0; j < line.length(); j++) {
			char c = line.charAt(j);
			String tmp = String.valueOf(c);
			float cw = StaticLayout.getDesiredWidth(tmp, getPaint());
			canvas.drawText(tmp, x, yOffset, getPaint());
			x += (cw + off);
		}
	}

	private boolean hasIndent(int lineStart, String line) {
		// Characters 0 and 1 must both be spaces (char code 32) and the line longer than 3
		// characters.
		return line.length() > 3 && line.charAt(0) == 32 && line.charAt(1) == 32;
	}
}
