/*
 * Runnable from RemoveResultCallback.onSuccess. On the main thread, it gives the unshelve response
 * to handleRemoveResponse, which checks its code.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiResult;

/**
 * 完成任务
 */
class RemoveSuccessTask implements Runnable{

	final RemoveResultCallback owner;
	final ApiResult<Boolean> response;
	
	RemoveSuccessTask(RemoveResultCallback owner, ApiResult<Boolean> response){
		this.owner = owner;
		this.response = response;
	}
	
	@Override
	public void run() {
		this.owner.fragment.handleRemoveResponse(response);
	}
}
