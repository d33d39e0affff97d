/*
 * Main-thread Runnable created by DemandListCallback.onSuccess. When run, it passes the stored
 * page response to the fragment's handleListResponse, which chooses between the list and the error
 * panel.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;

/**
 * 完成任务
 */
class DemandSuccessTask implements Runnable{

	final DemandListCallback owner;
	final ApiResult<PageResult<DeliveryOrder>> response;
	
	DemandSuccessTask(DemandListCallback owner, ApiResult<PageResult<DeliveryOrder>> response){
		this.owner = owner;
		this.response = response;
	}
	
	@Override
	public void run() {
		this.owner.fragment.handleListResponse(response);
	}
}
