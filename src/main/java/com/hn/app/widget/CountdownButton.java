/*
 * Button that starts a 60-second countdown with one-second ticks and ignores user clicks while the
 * countdown runs. It registers itself as its own OnClickListener and keeps the caller's listener
 * separately. Clicks are forwarded only when no countdown is active. startIfIdle begins a
 * countdown, and stopCountdown or detaching from the window ends it and re-enables the button.
 */
package com.hn.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class CountdownButton extends Button implements View.OnClickListener {

	private CountDownTimer timer;
	/**
	 * True from startCountdown until stopCountdown; both the click filter and startIfIdle read it.
	 */
	private boolean counting;
	private OnClickListener userClickListener;

	public CountdownButton(Context context) {
		super(context);
		setupCountdown();
	}

	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupCountdown();
	}

	public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupCountdown();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the timer so it does not keep ticking against a view that is no longer shown.
		stopCountdown();
	}

	private void setupCountdown() {
		// super is used because the overridden setOnClickListener would only store the listener
		// instead of installing it.
		super.setOnClickListener(this);
		counting = false;
		// 60000 ms in total with a tick every 1000 ms.
		timer = new ButtonCountDownTimer(this, 60000, 1000);

		setText("");
		setEnabled(true);
	}

	private void startCountdown() {
		counting = true;
		timer.start();
		// Disabling the button also stops clicks from reaching onClick while counting.
		setEnabled(false);
	}

	public void startIfIdle() {
		if (!counting) {
			startCountdown();
		}
	}

	final void stopCountdown() {
		counting = false;
		timer.cancel();

		setText("");
		setEnabled(true);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Stores the caller's listener without installing it, so every click still passes through
		// onClick below.
		userClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (!counting && userClickListener != null) {
			userClickListener.onClick(v);
		}
	}

}
