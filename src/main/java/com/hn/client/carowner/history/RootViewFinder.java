package com.hn.client.carowner.history;

import android.view.View;

import com.hn.view.inject.ViewFinder;

/**
 * Looks up injected view ids only under the given root view.
 */
final class RootViewFinder implements ViewFinder {
    private View view;

    public RootViewFinder(View view) {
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
