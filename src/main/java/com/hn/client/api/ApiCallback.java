package com.hn.client.api;

/**
 * API操作结果的回调
 */
public interface ApiCallback<T> {
	/**
	 * 操作成功的回调执行
	 * @param result 执行结果
	 */
	public void onSuccess(ApiResult<T> result);
	/**
	 * 操作失败的回调执行
	 * @param e 异常对象
	 */
	public void onError(ApiException e);
}
