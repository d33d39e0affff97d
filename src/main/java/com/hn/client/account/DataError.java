/*
 * Runnable posted by DataCallback.onError. Its run method passes the exception to
 * AccountHomeFragment.handleAccountError on the UI thread.
 */
package com.hn.client.account;

import com.hn.client.api.ApiException;

class DataError implements Runnable {
    final DataCallback parent;
    final ApiException error;

    DataError(DataCallback parent, ApiException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.owner.handleAccountError(error);
    }
}
