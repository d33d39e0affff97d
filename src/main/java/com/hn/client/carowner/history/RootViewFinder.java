package com.hn.client.carowner.history;

import android.view.View;

import com.hn.view.inject.ViewFinder;

/**
 * Looks up injected view ids only under the given root view.
 * Looks ids up only inside the given view, so an id outside that subtree gives null.
 */
final class RootViewFinder implements ViewFinder {
    private View view;

    public RootViewFinder(View view) {
        super();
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
