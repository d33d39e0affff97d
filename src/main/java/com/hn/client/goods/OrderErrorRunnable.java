/*
 * When run, passes the captured exception to showError on the object held in the given
 * SourceOfGoodsCallback's owner field.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiException;

class OrderErrorRunnable implements Runnable {
    final SourceOfGoodsCallback owner;
    final ApiException error;

    OrderErrorRunnable(SourceOfGoodsCallback callback, ApiException error) {
        this.owner = callback;
        this.error = error;
    }

    @Override
    public void run() {
        owner.owner.showError(error);
    }
}
