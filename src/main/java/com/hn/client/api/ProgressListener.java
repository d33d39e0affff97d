package com.hn.client.api;

/**
 * API请求的进度监听器
 */
public interface ProgressListener {
	/**
	 * 监听实现
	 * @param url 正在执行的请求的地址
	 * @param progress 进度
	 * @param total 总数
	 */
	public void onProgress(String url, long progress, long total);
}
