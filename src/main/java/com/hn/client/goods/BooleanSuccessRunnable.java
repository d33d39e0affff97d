package com.hn.client.goods;

import com.hn.client.api.ApiResult;

/**
 * Carries the raw ApiResult to the fragment's handleUnshelveResult when run; the Boolean type parameter
 * is not kept.
 */
class BooleanSuccessRunnable implements Runnable {

    final BooleanResultCallback parent;
    final ApiResult response;

    BooleanSuccessRunnable(BooleanResultCallback callback, ApiResult response) {
        this.parent = callback;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner.handleUnshelveResult(response);
    }
}
