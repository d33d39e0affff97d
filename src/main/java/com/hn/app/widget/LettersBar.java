/*
 * Vertical index bar that draws each entry of the shared letters array in an equal slice of the
 * view's height and reports the entry under the finger. Touches are mapped from y to an array
 * index. The listener and the optional hint TextView are updated only when the index changes to a
 * valid entry. Lifting the finger clears the selection and hides the hint.
 */
package com.hn.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;

public class LettersBar extends View {

	/**
	 * Static and public, so every LettersBar shares this array, and changing it affects all of
	 * them; 27 entries.
	 */
	public static String[] letters = new String[] { "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "" };
	private LetterTouchListener listener;
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private TextView hintView;
	private Context context;

	public LettersBar(Context context) {
		super(context);
		this.context = context;
	}

	public LettersBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LettersBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 为LettersBar设置显示选中字母的TextView
	 */
	public void setTextView(TextView tv) {
		this.hintView = tv;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		// Integer division, so a height of 540 gives slots of 20 px, and any remainder is left
		// empty at the bottom.
		int singleHeight = height / letters.length;// 获取每一个字母的高度

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(spToPx(context, 10));
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor(""));
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of slot i, so entry 0 is drawn between 0 and
			// singleHeight.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the selection colour and bold style so they do not carry over to
			// the next entry, which is why the style is set again at the top of the loop.
			paint.reset();// 重置画笔
		}
	}

	private static int spToPx(Context context, float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldSelectedIndex = selectedIndex;
		final LetterTouchListener listener = LettersBar.this.listener;
		// With height 540 and 27 entries, y = 100 gives (int)(100 / 540 * 27) = 5. A slightly
		// negative y such as -5 truncates to 0, while y at or beyond the height gives 27 and is
		// ignored below.
		final int selectedIndex = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.drawable.letter_select_bg);
			// Clears the highlight; the next onDraw draws every entry in the normal style.
			this.selectedIndex = -1;// 显示颜色用
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;

		// Covers DOWN, MOVE and every other action except UP.
		default:
			setBackgroundResource(R.drawable.letter_select_bg);
			// Reporting nothing while the finger stays on one entry keeps the listener from firing
			// on each MOVE event.
			if (oldSelectedIndex == selectedIndex) {
				break;
			}
			if (selectedIndex >= 0 && selectedIndex < letters.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[selectedIndex]);
				}
				if (hintView != null) {
					hintView.setText(letters[selectedIndex]);
					hintView.setVisibility(View.VISIBLE);
				}
				LettersBar.this.selectedIndex = selectedIndex;
				invalidate();
			}

			break;
		}
		// Always consuming the event keeps the whole gesture, including the UP that clears the
		// selection, coming to this view.
		return true;
	}

	/**
	 * 向外公开的方法
	 */
	public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
		this.listener = listener;
	}
}
