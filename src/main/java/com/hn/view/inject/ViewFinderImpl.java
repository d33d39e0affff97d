/*
 * Adapts one root View to ViewFinder. Both lookups search that root's subtree with findViewById,
 * so a null root throws NullPointerException on the first lookup.
 */
package com.hn.view.inject;

import android.view.View;

/**
 * Finds views under one root view.
 */
public class ViewFinderImpl implements ViewFinder {
    private View root;

    public ViewFinderImpl(View root) {
        this.root = root;
    }

    @Override
    public View findViewById(int id) {
        return root.findViewById(id);
    }

    @Override
    public View findView(int id) {
        return root.findViewById(id);
    }
}
