/*
 * Holds a raw paged result and, when run, passes it to handleResponse on the fragment behind its
 * callback.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiResult;

class SuccessRunnable implements Runnable {
	final SourceOfGoodsCallback parent;
	final ApiResult result;
	SuccessRunnable(SourceOfGoodsCallback parent, ApiResult result) {
		super();
		this.parent = parent;
		this.result = result;
	}
	
	@Override
	public void run() {
		parent.owner.handleResponse(result);
	}

}
