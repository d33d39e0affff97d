package com.hn.client.goods;

import com.hn.client.api.ApiException;

/**
 * Delivers the captured exception to the fragment's handleUnshelveError when executed.
 */
class BooleanErrorRunnable implements Runnable {
    final BooleanResultCallback parent;
    final ApiException error;


    BooleanErrorRunnable(BooleanResultCallback callback, ApiException error) {
        this.parent = callback;
        this.error = error;
    }

    @Override
    public void run() {
        parent.owner.handleUnshelveError(error);
    }
}
