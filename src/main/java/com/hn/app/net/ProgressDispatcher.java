/*
 * Contract for passing a request's progress for one file key on to wherever its listener should be
 * called.
 */
package com.hn.app.net;

public interface ProgressDispatcher {
	void dispatchProgress(MultipartRequest request, String key, long total, long current);
}
