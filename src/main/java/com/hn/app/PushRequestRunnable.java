/*
 * Carries a push request across threads: onFragmentCreated posts it to the main handler, and run
 * performs pushFragmentNow with the saved arguments and fragment.
 */
package com.hn.app;

import android.os.Bundle;

class PushRequestRunnable implements Runnable {

    final FragmentStackController owner;
    final Bundle arguments;
    final UIFragment fragment;

    PushRequestRunnable(FragmentStackController owner, Bundle arguments, UIFragment fragment) {
        this.owner = owner;
        this.arguments = arguments;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        owner.pushFragmentNow(arguments, fragment);
    }
}
