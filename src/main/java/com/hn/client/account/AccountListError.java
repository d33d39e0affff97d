/*
 * Carries a failed card-list request's exception from the callback to the UI thread, where run
 * gives it to the owning fragment.
 */
package com.hn.client.account;

import com.hn.client.api.ApiException;

/**
 * Posted by AccountListCallback.onError. Hands the exception on to MyCardFragment.handleCardsError.
 */
class AccountListError implements Runnable {
    final AccountListCallback parent;
    final ApiException error;

    AccountListError(AccountListCallback parent, ApiException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // The fragment is reached through the callback, so this runnable keeps no fragment
        // reference of its own.
        parent.owner.handleCardsError(error);
    }
}
