package com.hn.view.inject;

import android.view.View;

/**
 * Looks up a view by id; implementers override one of the two names.
 */
public interface ViewFinder {

    default View findViewById(int id) {
        return findView(id);
    }

    default View findView(int id) {
        return findViewById(id);
    }
}
