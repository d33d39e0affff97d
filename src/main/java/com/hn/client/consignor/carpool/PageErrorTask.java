/*
 * Keeps the exception from PageCallback until executed, then passes it on through parent.owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class PageErrorTask implements Runnable {
    final PageCallback parent;
    final ApiException e;

    PageErrorTask(PageCallback parent, ApiException e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void run() {
        parent.owner.onChargeListError(e);
    }
}
