/*
 * Runnable posted by SearchCallback2 that passes the API exception to the fragment's handleError,
 * which shows the retry layout.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiException;

class SearchFailureTask implements Runnable{
    final SearchCallback2 callback;
    final ApiException error;
    SearchFailureTask(SearchCallback2 callback,ApiException error) {
        this.callback = callback;
        this.error = error;
    }
    @Override
    public void run() {
        this.callback.fragment.handleError(error);
    }
}
