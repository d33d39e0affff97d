/*
 * Holds the image file, its type, the callback and a progress listener that may be null, all taken
 * from uploadCompanyImage. run() calls requestUploadCompanyImage with the callback before the
 * listener, matching that method's parameter order.
 */
package com.hn.client.api.company;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ProgressListener;

import java.io.File;

class UploadImageTask implements Runnable {
	final CompanyApi api;
	final File file;
	final String imageType;
	final ApiCallback callback;
	final ProgressListener progressListener;

	UploadImageTask(CompanyApi api, File file, String imageType, ApiCallback callback,
		ProgressListener progressListener) {
		this.api = api;
		this.file = file;
		this.imageType = imageType;
		this.callback = callback;
		this.progressListener = progressListener;
	}

	@Override
	public void run() {
		api.requestUploadCompanyImage(file, imageType, callback, progressListener);
	}
}
