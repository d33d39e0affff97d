/*
 * ViewFinder that resolves ids by calling findViewById on the wrapped view; findViewById and
 * findView share that single lookup and its result.
 */
package com.hn.client.consignor.carpool;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class RootViewFinder implements ViewFinder {

    private View view;
    public RootViewFinder(View view){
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
