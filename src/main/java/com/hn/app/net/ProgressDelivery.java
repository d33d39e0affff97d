package com.hn.app.net;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Default delivery mechanism for delivering progress events. 
 * Posts callbacks back to a provided Handler.
 */ 
public class ProgressDelivery implements ProgressDispatcher{
	
	private final Executor executor;
	
	 /** Creates a progress delivery that posts to the given handler. */ 
	public ProgressDelivery(Handler handler) { 
		// Make an Executor that just wraps the handler. 
		executor = new HandlerExecutor(this,handler); 
	}

	/**
	 * Each event becomes its own task on the handler, so listeners run on that handler's thread in
	 * posting order.
	 */
	@Override
	public void dispatchProgress(MultipartRequest request, String key, long total, long current) {
		executor.execute(new ProgressTask(this, request,key,total,current));
	}
	
}
