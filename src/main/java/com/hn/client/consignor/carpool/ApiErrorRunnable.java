/*
 * When run, passes the stored ApiException to onAcceptError on the fragment held by its
 * AcceptCallback owner.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

class ApiErrorRunnable implements Runnable {
    final AcceptCallback owner;
    final ApiException error;

    ApiErrorRunnable(AcceptCallback owner, ApiException error){
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.fragment.onAcceptError(error);
    }
}
