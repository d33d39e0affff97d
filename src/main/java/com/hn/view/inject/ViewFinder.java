package com.hn.view.inject;

import android.view.View;

/**
 * Looks up a view by id; callers use both names.
 */
public interface ViewFinder {

    View findViewById(int id);

    View findView(int id);
}
