/*
 * Runnable that carries one progress snapshot and, when run on the handler's thread, passes it to
 * the request's onProgress. Each dispatch creates its own task, so posted events keep their own
 * values.
 */
package com.hn.app.net;

class ProgressTask implements Runnable {
	
	final ProgressDelivery delivery;
	
    private final MultipartRequest request;
    private final String key;
    private long total;
	private long current;

    public ProgressTask(ProgressDelivery deliveryserver,final MultipartRequest request, final String key, long total,
			long current) {
    	this.delivery=deliveryserver;
		this.request = request;
		this.key=key;
		this.total=total;
		this.current=current;
	}

	@Override
    public void run() {
       request.onProgress(key,total,current);

    }
}
