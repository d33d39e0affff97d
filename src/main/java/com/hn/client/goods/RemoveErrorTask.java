/*
 * Main-thread Runnable from RemoveResultCallback.onError. It passes the failure to
 * handleRemoveError, which dismisses the progress dialog and reports the error.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiException;

/**
 * 错误任务
 */
class RemoveErrorTask implements Runnable {

	final RemoveResultCallback owner;
	final ApiException exception;

	RemoveErrorTask(RemoveResultCallback owner, ApiException e) {
		this.owner = owner;
		this.exception = e;
	}

	@Override
	public void run() {
		this.owner.fragment.handleRemoveError(exception);
	}
}
