/*
 * Abstract base for UIFragment, supplying an empty onViewCreated hook.
 */
package com.hn.app;

import android.os.Bundle;
import android.view.View;

public abstract class AbstractUIFragment {

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
