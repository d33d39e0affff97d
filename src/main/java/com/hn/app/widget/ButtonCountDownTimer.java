/*
 * Drives a CountdownButton's display: each tick writes the remaining whole seconds into the button
 * text, and finishing hands control back through the button's stopCountdown.
 */
package com.hn.app.widget;

import android.os.CountDownTimer;

/**
 * Count down timer in <code>CountdownButton</code>.
 * 
 */

class ButtonCountDownTimer extends CountDownTimer {
	final CountdownButton button;

	public ButtonCountDownTimer(CountdownButton countdownButton,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		button = countdownButton;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4500 ms remaining shows as 4.
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.stopCountdown();
	}
}
