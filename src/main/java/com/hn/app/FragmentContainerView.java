/*
 * Plain view group subclass that wraps each fragment's content view for the controller.
 */
package com.hn.app;

import android.content.Context;

public class FragmentContainerView extends UIWindowViewContainer {

    public FragmentContainerView(Context context) {
        super(context);
    }
}
