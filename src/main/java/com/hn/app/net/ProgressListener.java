/*
 * Receives upload progress for a key as bytes sent so far out of the file's total size.
 */
package com.hn.app.net;

public interface ProgressListener {
	void onProgress(String key, long total, long current);
}
