/*
 * Runnable that holds a PublishCountCallback and an exception. When run, it passes the exception
 * to that callback's fragment through onPublishCountError.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiException;

/**
 * 错误任务
 */
class ErrorDispatchTask implements Runnable{

	final PublishCountCallback owner;
	final ApiException exception;
	
	ErrorDispatchTask(PublishCountCallback owner, ApiException e){
		this.owner = owner;
		this.exception = e;
	}
	
	@Override
	public void run() {
		this.owner.fragment.onPublishCountError(exception);
	}
}
