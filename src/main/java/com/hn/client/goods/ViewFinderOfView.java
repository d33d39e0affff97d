/*
 * ViewFinder that resolves ids with findViewById on the single view given to the constructor; both
 * lookup methods give the same result.
 */
package com.hn.client.goods;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ViewFinderOfView implements ViewFinder {
    private View view;

    public ViewFinderOfView(View view) {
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
