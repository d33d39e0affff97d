/*
 * Runnable posted to the UI thread after a successful card-list request. Its run method passes the
 * untyped ApiResult to MyCardFragment.handleCardsResponse through the callback's owner.
 */
package com.hn.client.account;

import com.hn.client.api.ApiResult;

class AccountListSuccess implements Runnable {
    final AccountListCallback parent;
    final ApiResult response;

    AccountListSuccess(AccountListCallback parent, ApiResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner.handleCardsResponse(response);
    }
}
