/*
 * Runnable that LoadCallback builds on error. Running it calls onOrdersLoadFailed, which does not
 * read the exception and shows the error layout.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class LoadErrorTask implements Runnable {
    final LoadCallback loadCallback;
    final ApiException e;

    LoadErrorTask(LoadCallback loadCallback, ApiException e) {
        this.loadCallback = loadCallback;
        this.e = e;
    }

    @Override
    public void run() {
        loadCallback.fragment.onOrdersLoadFailed(e);
    }
}
