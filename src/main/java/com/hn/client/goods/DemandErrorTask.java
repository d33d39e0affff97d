/*
 * Runnable posted to the main thread by DemandListCallback.onError. When run, it hands the stored
 * exception to the fragment's showLoadError.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiException;

/**
 * 错误任务
 */
class DemandErrorTask implements Runnable{

	final DemandListCallback owner;
	final ApiException exception;
	
	DemandErrorTask(DemandListCallback owner, ApiException e){
		this.owner = owner;
		this.exception = e;
	}
	
	@Override
	public void run() {
		this.owner.fragment.showLoadError(exception);
	}
}
