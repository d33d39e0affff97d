/*
 * Runnable that passes a failed add-card request's exception to AddCardFragment.onSubmitError on
 * the UI thread, which closes the progress dialog first.
 */
package com.hn.client.account;

import com.hn.client.api.ApiException;

class AddCardError implements Runnable {
    final AddCardCallback parent;
    final ApiException error;

    AddCardError(AddCardCallback parent, ApiException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.owner.onSubmitError(error);
    }
}
