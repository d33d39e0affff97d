/*
 * Runs on the main thread to report a failed page request; onPageError ignores the exception and
 * switches the screen to the unavailable layout.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class PageErrorRunnable implements Runnable {

    final PageCallback2 pageCallback;
    final ApiException ex;

    PageErrorRunnable(PageCallback2 pageCallback, ApiException ex) {
        this.pageCallback = pageCallback;
        this.ex = ex;
    }

    @Override
    public void run() {
        pageCallback.fragment.onPageError(ex);
    }

}
