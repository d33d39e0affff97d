/*
 * ViewFinder over one root view: both lookup methods resolve an id with findViewById on it, and
 * HistoryOrdersFragment uses it to inject its fields.
 */
package com.hn.client.consignor.carpool;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ContentViewFinder implements ViewFinder {

    private View view;

    public ContentViewFinder(View view){
        this.view = view;
    }

    @Override
    public View findView(int id) {
        return view.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return findView(id);
    }
}
