/*
 * Runnable posted by ListCallback.onError that hands the API exception to the fragment's
 * showListError, which shows the reload screen.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class ListErrorTask implements Runnable {
    final ListCallback listCallback;
    final ApiException ex;

    ListErrorTask(ListCallback listCallback, ApiException ex) {
        this.listCallback = listCallback;
        this.ex = ex;
    }

    @Override
    public void run() {
        listCallback.fragment.showListError(ex);
    }
}
