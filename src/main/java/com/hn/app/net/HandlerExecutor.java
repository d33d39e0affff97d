package com.hn.app.net;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor{
	
	final ProgressDelivery delivery;
	final Handler handler;
	/** Used for posting progress events to the main thread. */
	HandlerExecutor(ProgressDelivery delivery,Handler handler){
		this.delivery=delivery;
		this.handler=handler;
	}

	/**
	 * Never runs the command inline; it always goes through the handler queue.
	 */
	@Override
	public void execute(Runnable command) {
		handler.post(command);
	}
}
